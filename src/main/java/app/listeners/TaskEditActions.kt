/*
 * Opens, removes and completes the attachments and sub-tasks shown by an AddNewTaskActivity,
 * choosing a branch in each method from the integer mode fixed at construction. Attachments open
 * through ACTION_VIEW intents whose MIME type comes from the mode and the attachment type, and
 * links go through a browser chooser. Removals change the activity's attachments or subTasks list
 * first and then tell the matching adapters, so the adapters always see the changed list. The
 * SubTaskChangeListener callbacks forward to completeSubTask and removeSubTaskById, so sub-task
 * rows reach the same code as direct calls.
 */
package app.listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.core.net.toUri
import androidx.lifecycle.lifecycleScope
import com.lantador.tasks.list.reminder.RoomDataBase.AttachmentType
import com.lantador.tasks.list.reminder.RoomDataBase.SubTask
import com.lantador.tasks.list.reminder.activity.AddNewTaskActivity
import kotlinx.coroutines.launch
import app.logging.AppLog as EventLogger
import callbacks.SubTaskChangeListener

/**
 * The activity is both the Context used to launch intents and the owner of every list, adapter and
 * flag this class changes. mode never changes after construction.
 */
class TaskEditActions(
    val activity: AddNewTaskActivity,
    val mode: Int
) : SubTaskChangeListener {

    fun openAttachment(type: AttachmentType, uri: String) {
        val context: Context = activity
        when (mode) {
            1, 3 -> {
                // These modes always open the attachment as an image
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri.toUri(), "image/*")
                    // Assigning flags replaces any flags already set. The read grant lets the
                    // receiving app open a content uri without holding its own permission for it.
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                }
                context.startActivity(intent)
            }

            2 -> {
                when (type) {
                    AttachmentType.VIDEO -> {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri.toUri(), "video/*")
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        context.startActivity(intent)
                    }

                    AttachmentType.DOCUMENT -> {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri.toUri(), "*/*")
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        context.startActivity(intent)
                    }

                    AttachmentType.LINK -> {
                        val formattedUrl =
                            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                                uri
                            } else {
                                "https://$uri"
                            }

                        val browserIntent =
                            Intent(Intent.ACTION_VIEW, formattedUrl.toUri()).apply {
                                // The flag is set on the wrapped browser intent, not on the
                                // chooser.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }

                        try {
                            // The chooser asks the user to pick an app even when a default browser
                            // is set. Only this launch is guarded against a missing handler.
                            context.startActivity(
                                Intent.createChooser(browserIntent, "Open link with")
                            )
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                context,
                                "No browser found to open the link",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    else -> {
                        Toast.makeText(
                            context,
                            "Unsupported attachment type",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }

            else -> {
                // Mode 0 and any mode value outside 1 to 3 use the same type dispatch as mode 2.
                when (type) {
                    AttachmentType.VIDEO -> {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri.toUri(), "video/*")
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        context.startActivity(intent)
                    }

                    AttachmentType.DOCUMENT -> {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setDataAndType(uri.toUri(), "*/*")
                            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        }
                        context.startActivity(intent)
                    }

                    AttachmentType.LINK -> {
                        val formattedUrl =
                            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                                uri
                            } else {
                                "https://$uri"
                            }

                        val browserIntent =
                            Intent(Intent.ACTION_VIEW, formattedUrl.toUri()).apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }

                        try {
                            context.startActivity(
                                Intent.createChooser(browserIntent, "Open link with")
                            )
                        } catch (e: ActivityNotFoundException) {
                            Toast.makeText(
                                context,
                                "No browser found to open the link",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    else -> {
                        Toast.makeText(
                            context,
                            "Unsupported attachment type",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * Both branches do the same work. Only the first attachment with a matching attachId is
     * removed, and when no id matches, nothing changes and neither adapter is refreshed.
     */
    fun removeAttachmentById(id: String) {
        when (mode) {
            0, 2, 3 -> {
                val index = activity.attachments.indexOfFirst { it.attachId == id }
                if (index != -1) {
                    activity.attachments.removeAt(index)
                    // Both adapters are refilled from new filtered lists built from the shared
                    // list. Images go to one adapter, and video, document and link entries go to
                    // the other.
                    activity.attachAdapterImage.setItems(activity.attachments.filter { it.type == AttachmentType.IMAGE })
                    activity.attachAdapterDocument.setItems(activity.attachments.filter { it.type != AttachmentType.IMAGE })
                }
            }

            else -> {
                val index = activity.attachments.indexOfFirst { it.attachId == id }
                if (index != -1) {
                    activity.attachments.removeAt(index)
                    activity.attachAdapterImage.setItems(activity.attachments.filter { it.type == AttachmentType.IMAGE })
                    activity.attachAdapterDocument.setItems(activity.attachments.filter { it.type != AttachmentType.IMAGE })
                }
            }
        }
    }

    /**
     * The index is found before removeAt because notifyItemRemoved needs the position the row had.
     * An unknown id changes nothing and sends no notification.
     */
    fun removeSubTaskById(id: String) {
        when (mode) {
            0 -> {
                if (activity.logMode == 1) EventLogger.logEvent("AddNewTaskActivity", "onSubTaskClickRemove")
                val index = activity.subTasks.indexOfFirst { it.subTaskId == id }
                if (index != -1) {
                    activity.subTasks.removeAt(index)
                    // The row is already gone from subTasks when this runs, which is the order
                    // RecyclerView expects. In mode 0, the notifyDataSetChanged that follows also
                    // rebinds every remaining row.
                    activity.addSubTaskAdapter.notifyItemRemoved(index)
                    activity.addSubTaskAdapter.notifyDataSetChanged()
                }
            }

            else -> {
                if (activity.logMode == 1) EventLogger.logEvent("AddNewTaskActivity", "onSubTaskClickRemove")
                val index = activity.subTasks.indexOfFirst { it.subTaskId == id }
                if (index != -1) {
                    activity.subTasks.removeAt(index)
                    activity.addSubTaskAdapter.notifyItemRemoved(index)
                }
            }
        }
    }

    /**
     * Mode 0 launches toggleSubTask and every other mode launches toggleTaskSubTask. Both
     * run in the activity's lifecycleScope, so they are cancelled when the activity is destroyed.
     */
    fun completeSubTask(task: SubTask) {
        when (mode) {
            0 -> {
                // Logging happens only when the activity's logMode is 1.
                if (activity.logMode == 1) EventLogger.logEvent(
                    "AddNewTaskActivity",
                    "onCompletedTask"
                )
                // launch returns at once, so the toggle finishes after completeSubTask has
                // returned, and callers can't rely on the sub-task state being updated when the
                // call ends.
                activity.lifecycleScope.launch {
                    activity.toggleSubTask(task)
                }
            }

            else -> {
                if (activity.logMode == 1) EventLogger.logEvent(
                    "AddNewTaskActivity",
                    "onCompletedTask"
                )
                activity.lifecycleScope.launch {
                    activity.toggleTaskSubTask(task)
                }
            }
        }
    }

    /**
     * A sub-task row was ticked or unticked; the change is saved to the task's category.
     */
    override fun onSubTaskChanged(subTask: SubTask) = completeSubTask(subTask)

    /**
     * A sub-task row's delete icon was tapped.
     */
    override fun remove(subTask: SubTask) = removeSubTaskById(subTask.subTaskId)
}
