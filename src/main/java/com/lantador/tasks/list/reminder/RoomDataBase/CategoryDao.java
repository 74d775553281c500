/*
 * Room data access interface for category_table. The suspending methods take a Continuation and
 * return Object, holding either the result or a suspension marker. getAllCategories instead
 * returns LiveData that re-runs its query whenever category_table changes.
 */
package com.lantador.tasks.list.reminder.RoomDataBase;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kotlin.coroutines.Continuation;

@Dao
public interface CategoryDao {
    /**
     * Removes the whole row, including its stored task list; an id with no row changes nothing.
     */
    @Query("DELETE FROM category_table WHERE catId = :categoryId")
    Object deleteCategoryById(int categoryId, Continuation<? super kotlin.Unit> continuation);

    @Query("SELECT * FROM category_table")
    LiveData<List<Category>> getAllCategories();

    @Query("SELECT * FROM category_table WHERE catId = :categoryId")
    Object getCategoryById(int categoryId, Continuation<? super Category> continuation);

    /**
     * If several rows share a name, the implementation returns only the first row the cursor
     * yields.
     */
    @Query("SELECT * FROM category_table WHERE catName = :categoryName")
    Object getCategoryByName(String categoryName, Continuation<? super Category> continuation);

    /**
     * REPLACE gives the generated INSERT OR REPLACE, so a row with an existing catId is
     * overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertCategory(Category category, Continuation<? super Long> continuation);

    /**
     * Rows are matched by catId, so the given category must already carry the id of an existing
     * row.
     */
    @Update
    Object updateCategory(Category category, Continuation<? super kotlin.Unit> continuation);
}
