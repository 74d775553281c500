/*
 * Exercises the backup screen against a Drive server run by DriveServer for each test instance,
 * reading back what was stored through a Drive client pointed at the same root URL. Each test
 * seeds two of the nine categories with tasks, one of them carrying a PNG attachment shared
 * through FileProvider. It signs in with SignInStandIn, clicks the title to back up or the
 * subtitle to restore, and waits on toasts because the work finishes asynchronously. Before each
 * test the FileProvider cache is cleared, drive.rootUrl is set and the network is marked
 * validated. Afterwards the server stops and the database is reset.
 */
package com.lantador.tasks.list.reminder.backuprestore

import android.app.Activity
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import androidx.test.platform.app.InstrumentationRegistry
import app.backup.BackupData
import app.backup.DriveHelper
import app.backup.uploadBackupCoroutine
import com.google.api.client.http.HttpExecuteInterceptor
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Attachment
import com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.SubTask
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.await
import com.lantador.tasks.list.reminder.resetDatabase
import drive.DriveServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import signin.SignInStandIn
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.time.Duration

/** Backup to and restore from Drive, tapped on the backup screen, with the sign-in and Drive stand-ins. */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so each test gets its own server.
     */
    private val server = DriveServer.start(0)
    /**
     * An 8x8 PNG encoded once, against which both the uploaded copy and the restored copy are
     * compared byte for byte.
     */
    private val image = ByteArrayOutputStream().also {
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** What the server holds, asked through the Drive client as any other user of Drive would. */
    private val drive = Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance(),
        HttpRequestInitializer { it.headers.authorization = "Bearer test" }).setRootUrl(server.rootUrl()).build()

    /**
     * Downloads a file's bytes by id through the media download.
     */
    private fun content(id: String) = ByteArrayOutputStream().also { drive.files().get(id).executeMediaAndDownloadTo(it) }.toByteArray()

    /** Sets the network's capabilities: a validated network, or one that passed no check. */
    private fun network(validated: Boolean) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Without VALIDATED, the capabilities object carries no validation, which the backup
        // screen treats as having no internet connection.
        if (validated) shadowOf(capabilities).addCapability(NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Before
    fun standIns() {
        // FileProvider keeps the folders of the first test's app for good: each test has its own
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
        // Points drive.rootUrl at this test's server; stop() clears it again.
        System.setProperty("drive.rootUrl", server.rootUrl())
        // The network is validated by default; noNetworkFailedSignInAndNoBackupFolderEachSaySo
        // turns validation off for one click.
        network(validated = true)
    }

    @After
    fun stop() {
        // The server is stopped first, then the property is cleared and the database is reset.
        server.stop()
        System.clearProperty("drive.rootUrl")
        resetDatabase(app)
    }

    private fun screen() = Robolectric.buildActivity(BackUpAndRestoreActivity::class.java).setup().get()

    /** Lets the main looper and the Drive calls run until the screen has shown the toast that often. */
    private fun awaitToast(text: String, times: Int = 1) {
        val deadline = System.currentTimeMillis() + 20_000
        // The count includes every toast shown in the test. The restore test therefore waits for 3
        // toasts: the 2 from its backup plus the one from the restore.
        while (ShadowToast.shownToastCount() < times || ShadowToast.getTextOfLatestToast() != text) {
            check(System.currentTimeMillis() < deadline) { "toast was ${ShadowToast.getTextOfLatestToast()}, not $text" }
            // Idling the looper lets main-thread toasts show, while the sleep gives the Drive
            // calls real time. The loop gives up after 20 s and names the last toast it saw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Each task has a fixed due date and reminder time and exactly one sub-task, which the
     * assertions read at index 0.
     */
    private fun task(categoryId: Int, name: String, subTask: String, attachments: List<Attachment> = emptyList()) =
        Task(categoryId = categoryId, taskImg = 0, taskName = name, dueDate = 1_700_000_000_000, completedDate = 0,
            timeReminder = 1_700_000_000_000, timeReminderBefore = 0, repeatTask = 0, reminderNote = "",
            repeatOn = emptyList(), taskStatus = false, subTaskList = listOf(SubTask(subTaskName = subTask)),
            isTemplateTask = false, isStartTask = false, attachmentList = attachments, reminderSelectedPosition = 0)

    /** Two categories with tasks and sub-tasks; the later one, backed up last, has an image attachment. */
    private fun seed(screen: BackUpAndRestoreActivity): List<Category> = runBlocking {
        // Waits for the nine seeded categories before editing the first two.
        val categories = screen.viewModel.allCategories.await { it.size == 9 }
        val file = File(app.filesDir, "receipt.png").apply { writeBytes(image) }
        // The attachment is stored as a content URI under the app's provider authority, the same
        // authority the restore test expects back.
        val uri = FileProvider.getUriForFile(app, "${app.packageName}.provider", file).toString()
        // Category 0 gets a task without an attachment, and category 1 gets a task with the image.
        val first = categories[0].copy(catTaskList = listOf(task(categories[0].catId, "Call the bank", "Find the number")))
        val last = categories[1].copy(catTaskList = listOf(task(categories[1].catId, "File the receipt", "Scan it",
            listOf(Attachment(name = "receipt.png", uri = uri, type = AttachmentType.IMAGE)))))
        screen.viewModel.updateCategory(first)
        screen.viewModel.updateCategory(last)
        // Waits until the second update is visible before returning.
        screen.viewModel.allCategories.await { it[1].catTaskList.isNotEmpty() }
        // Returns the copies as they were written; their task ids are compared after the restore.
        listOf(first, last)
    }

    private fun backUp(screen: BackUpAndRestoreActivity) {
        SignInStandIn.start(InstrumentationRegistry.getInstrumentation(), "tester@example.com")
        // Signs in first, so the title click runs the backup straight away. One backed-up toast is
        // expected for each category with tasks, so two in all.
        screen.binding.titleText.performClick()
        // one pass a category with tasks
        awaitToast(app.getString(R.string.backedup), 2)
    }

    @Test
    fun backupLeavesTheLastFolderWithTheJsonAndTheAttachment() {
        val screen = screen()
        val seeded = seed(screen)
        backUp(screen)

        // Asks for the parents field so that files can be grouped by folder.
        val files = drive.files().list().setFields("files(id,name,mimeType,parents)").execute().files
        val folder = files.single { it.mimeType == "application/vnd.google-apps.folder" }
        assertEquals("ToDoListDemoApp", folder.name)
        val inFolder = files.filter { it.parents == listOf(folder.id) }.associateBy { it.name }
        assertEquals(setOf("tasks_categories_backup.json", "receipt.png"), inFolder.keys)
        // Only three files remain even though two passes ran: one folder, one JSON file and the
        // image.
        assertEquals(3, files.size)
        val stored = inFolder.getValue("receipt.png")
        assertEquals("image/png", stored.mimeType)
        assertArrayEquals(image, content(stored.id))

        // Reads the JSON file's bytes and parses them into BackupData.
        val json = String(content(inFolder.getValue("tasks_categories_backup.json").id))
        val backup = Gson().fromJson(json, BackupData::class.java)
        val backedUp = backup.categories.filter { it.catTaskList.isNotEmpty() }
        assertEquals(seeded.map { it.catName to it.catTaskList.map { t -> t.taskName to t.subTaskList[0].subTaskName } },
            backedUp.map { it.catName to it.catTaskList.map { t -> t.taskName to t.subTaskList[0].subTaskName } })
        // the attachment is known in the backup by its Drive id
        assertEquals(stored.id, backedUp[1].catTaskList[0].attachmentList[0].attachmentUri)
        // The JSON's tasks list holds only the task of the category that was backed up last.
        assertEquals(listOf("File the receipt"), backup.tasks.map { it.taskName })
    }

    @Test
    fun restoreOnAnEmptiedDatabaseBringsBackCategoriesTasksAndTheAttachment() {
        val screen = screen()
        val seeded = seed(screen)
        backUp(screen)
        // Empties the database so the restore has to rebuild everything from Drive.
        runBlocking { screen.viewModel.getAllCategories().value!!.forEach { screen.viewModel.deleteCategoryWithTasks(it.catId) } }
        screen.viewModel.allCategories.await { it.isEmpty() }

        // The subtitle click restores. The third toast follows the two from the backup.
        screen.binding.subtitleText.performClick()
        awaitToast("Restore Successful!", 3)

        val restored = screen.viewModel.allCategories.await { it.size == 9 }.filter { it.catTaskList.isNotEmpty() }
        // Restored categories keep their ids and names, in the seeded order.
        assertEquals(seeded.map { it.catId to it.catName }, restored.map { it.catId to it.catName })
        assertEquals(listOf("Call the bank", "File the receipt"), restored.map { it.catTaskList.single().taskName })
        assertEquals(listOf("Find the number", "Scan it"), restored.map { it.catTaskList.single().subTaskList.single().subTaskName })
        val attachment = restored[1].catTaskList.single().attachmentList.single()
        val uri = Uri.parse(attachment.attachmentUri)
        assertEquals("${app.packageName}.provider", uri.authority)
        // The attachment comes back as a local content URI whose bytes equal the original PNG.
        assertArrayEquals(image, app.contentResolver.openInputStream(uri)!!.readBytes())
        // a restored task gets a new id
        assertTrue(restored.flatMap { it.catTaskList }.none { t -> seeded.any { it.catTaskList.single().taskId == t.taskId } })
    }

    @Test
    fun aBackupThatLosesTheConnectionSaysSo() {
        val screen = screen()
        val first = seed(screen)[0]
        // Builds a DriveHelper whose requests throw IOException("connection reset") whenever their
        // URL contains the given part.
        fun dropOn(part: String) = DriveHelper(Drive.Builder(NetHttpTransport(), GsonFactory.getDefaultInstance()) { request ->
            request.headers.authorization = "Bearer test"
            request.interceptor = HttpExecuteInterceptor { if (part in it.url.toString()) throw IOException("connection reset") }
        }.setRootUrl(server.rootUrl()).build(), app)
        // the folder is made, then the connection drops on the upload of the backup file
        screen.driveServiceHelper = dropOn("/upload/")
        runBlocking { uploadBackupCoroutine(listOf(first), screen) }
        // When the upload fails, the toast ends with the file name rather than the exception
        // message.
        assertEquals(app.getString(R.string.backupfailed) + "tasks_categories_backup.json", ShadowToast.getTextOfLatestToast())
        // it drops before the folder is made
        screen.driveServiceHelper = dropOn("/")
        runBlocking { uploadBackupCoroutine(listOf(first), screen) }
        // When the failure comes before the folder exists, the toast ends with the exception
        // message.
        assertEquals(app.getString(R.string.backupfailed) + "connection reset", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noNetworkFailedSignInAndNoBackupFolderEachSaySo() {
        val screen = screen()
        // Without validation, the click shows the no-internet toast and starts no sign-in.
        network(validated = false)
        screen.binding.titleText.performClick()
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivityForResult)

        network(validated = true)
        screen.binding.titleText.performClick()
        val signIn = shadowOf(screen).nextStartedActivityForResult
        // With the network back, the click starts sign-in for a result with request code 1001.
        assertEquals(1001, signIn.requestCode)
        // A cancelled sign-in answer makes the screen show the auth_failed toast.
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)
        assertEquals(app.getString(R.string.auth_failed), ShadowToast.getTextOfLatestToast())

        // signed in, but nothing was ever backed up
        SignInStandIn.start(InstrumentationRegistry.getInstrumentation(), "tester@example.com")
        // Restoring when no backup was ever made shows the folder-not-found toast, and Drive stays
        // empty.
        screen.binding.subtitleText.performClick()
        awaitToast("Backup folder not found!")
        assertTrue(drive.files().list().execute().files.isEmpty())
    }
}
