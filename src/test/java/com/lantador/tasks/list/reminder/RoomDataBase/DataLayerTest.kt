/*
 * Checks the Room-backed category store under Robolectric through Repository and MainViewModel:
 * the seeded default categories, a category with tasks, sub-tasks and an attachment written and
 * read back, replace by id, update of a missing id, delete, and the task-list text converter. Each
 * test takes the process-wide AppDatabase, waits on the category LiveData by running the main
 * looper with await, and the After step closes the database and clears its singleton so the next
 * getDatabase call builds a new one.
 */
package com.lantador.tasks.list.reminder.RoomDataBase

import com.lantador.tasks.list.reminder.resetDatabase
import com.lantador.tasks.list.reminder.await
import org.robolectric.RuntimeEnvironment
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.ReminderApplication
import common.AppPreferences
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val app = RuntimeEnvironment.getApplication() as ReminderApplication
    /**
     * The repository gets the category DAO and the application; the view model below reads and
     * writes only through it.
     */
    private val repository = Repository(AppDatabase.getDatabase(app).categoryDao(), app)
    private val viewModel = MainViewModel(repository)

    @After
    fun closeDatabase() {
        resetDatabase(app)
    }

    /**
     * Every field except category, name, sub-tasks and attachments is fixed, so a task built here
     * compares equal to itself after storage.
     */
    private fun task(categoryId: Int, name: String, subTasks: List<SubTask> = emptyList(), attachments: List<Attachment> = emptyList()) =
        Task(categoryId = categoryId, taskImg = 0, taskName = name, dueDate = 1_700_000_000_000, completedDate = 0,
            timeReminder = 1_700_000_000_000, timeReminderBefore = 0, repeatTask = 0, reminderNote = "note",
            repeatOn = listOf(1, 3), taskStatus = false, subTaskList = subTasks, isTemplateTask = false,
            isStartTask = true, attachmentList = attachments, reminderSelectedPosition = 2)

    @Test
    fun defaultCategoriesAreInsertedOnceAtFirstStart() {
        // The defaults are written after start-up, so the looper runs until at least nine
        // categories arrive; the first is named from R.string.basic and the last carries
        // R.drawable.personel.
        val categories = viewModel.allCategories.await { it.size >= 9 }
        assertEquals(app.getString(R.string.basic), categories.first().catName)
        assertEquals(R.drawable.personel, categories.last().catImg)
        assertTrue(AppPreferences.sharedPreferences!!.getBoolean("default_categories_inserted", false))

        // A second seeding call, once the default_categories_inserted flag is set, must leave
        // exactly nine rows.
        runBlocking { repository.insertDefaultCategoriesIfNeeded() }
        assertEquals(9, viewModel.allCategories.await().size)
    }

    @Test
    fun categoryWithTasksAndSubTasksIsSavedAndReadBack() = runBlocking {
        viewModel.allCategories.await { it.size == 9 }
        viewModel.insertCategory(Category(0, R.drawable.travel, "Trips", emptyList()))
        // The new category goes in with id 0, so it is looked up by name to learn the id it was
        // stored under.
        val saved = viewModel.allCategories.await { list -> list.any { it.catName == "Trips" } }.first { it.catName == "Trips" }

        val attachment = Attachment(name = "map.png", uri = "content://maps/1", type = AttachmentType.IMAGE)
        val withTasks = saved.copy(catTaskList = listOf(
            task(saved.catId, "Pack", listOf(SubTask(subTaskName = "Socks"), SubTask(subTaskName = "Passport", isCompleted = true)), listOf(attachment)),
            task(saved.catId, "Book hotel")))
        viewModel.updateCategory(withTasks)

        val read = viewModel.getCategoryById(saved.catId)
        // The whole data class must come back equal, which covers the nested tasks, both sub-tasks
        // with their completed flags and the attachment type.
        assertEquals(withTasks, read)
        assertEquals(AttachmentType.IMAGE, read.catTaskList[0].attachmentList[0].type)
        assertEquals(listOf("Socks", "Passport"), read.catTaskList[0].subTaskList.map { it.subTaskName })
    }

    @Test
    fun insertReplacesByIdAndMissingRowsStayMissing() = runBlocking {
        viewModel.allCategories.await { it.size == 9 }
        val first = viewModel.getCategoryById(1)
        // an existing catId is overwritten, not added
        viewModel.insertCategory(first.copy(catName = "Renamed"))
        assertEquals("Renamed", viewModel.getCategoryById(1).catName)
        assertEquals(9, viewModel.allCategories.await { list -> list.any { it.catName == "Renamed" } }.size)

        // an update of an id with no row inserts nothing; an unknown id reads as null
        viewModel.updateCategory(first.copy(catId = 99))
        assertNull(repository.getCategoryById(99))

        viewModel.deleteCategoryWithTasks(1)
        assertNull(repository.getCategoryById(1))
        // getAllCategories is awaited here to show that it reflects the delete too: nine defaults
        // minus id 1 leaves eight.
        assertEquals(8, viewModel.getAllCategories().await { it.size == 8 }.size)
    }

    @Test
    fun storedTaskListTextReadsBack() {
        val converter = TaskListConverter()
        // An empty list is stored as "[]" and null text reads as an empty list, so a one-task list
        // survives a round trip unchanged.
        assertEquals("[]", converter.fromTaskList(emptyList()))
        assertEquals(emptyList<Task>(), converter.toTaskList(null))
        val tasks = listOf(task(3, "Call"))
        assertEquals(tasks, converter.toTaskList(converter.fromTaskList(tasks)))
    }
}
