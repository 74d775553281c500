/*
 * Gives screens the repository's category operations; the suspend calls must run inside a
 * coroutine.
 */
package com.lantador.tasks.list.reminder.RoomDataBase

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

/**
 * The screens' access to the categories and their tasks, all through the Repository.
 */
class MainViewModel(private val repository: Repository) : ViewModel() {

    /**
     * Fetched once when the view model is built, so every observer shares one LiveData.
     */
    val allCategories: LiveData<List<Category>> = repository.getAllCategories()

    /**
     * The JVM name keeps this function from clashing with the property's own getAllCategories
     * getter.
     */
    @JvmName("allCategoriesLiveData")
    fun getAllCategories(): LiveData<List<Category>> = allCategories

    suspend fun getCategoryById(categoryId: Int) = repository.getCategoryById(categoryId)

    suspend fun insertCategory(category: Category) = repository.insertCategory(category)

    suspend fun updateCategory(category: Category) = repository.updateCategory(category)

    suspend fun deleteCategoryWithTasks(categoryId: Int) = repository.deleteCategoryWithTasks(categoryId)
}
