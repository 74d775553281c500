package handlers

import app.listeners.openTaskEditorContinuation
import app.listeners.toggleStartTaskContinuation

/**
 * Hands a screen to the adapters and dialogs that call back into it; mode picks what each call does
 * for that screen.
 */
class ActivityRef(@JvmField val activity: Any, private val mode: Int) {

    /** The task list's star icon (mode 21): stars or unstars the task. */
    fun toggleStartTask(task: com.lantador.tasks.list.reminder.RoomDataBase.Task) {
        when (mode) {
            21 -> (activity as com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity).toggleStartTaskContinuation(task)
            else -> throw IllegalArgumentException("no toggleStartTask behaviour $mode")
        }
    }

    /** A tap on a task of the task list (mode 21): opens it in the editor, or a template task's progress. */
    fun openTask(task: com.lantador.tasks.list.reminder.RoomDataBase.Task) {
        when (mode) {
            21 -> (activity as com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity).openTaskEditorContinuation(task)
            else -> throw IllegalArgumentException("no openTask behaviour $mode")
        }
    }

    /** Edit in a task's row menu (mode 21): opens it like a tap on the task. */
    fun onEditTaskClick(task: com.lantador.tasks.list.reminder.RoomDataBase.Task) {
        when (mode) {
            21 -> (activity as com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity).openTaskEditorContinuation(task)
            else -> throw IllegalArgumentException("no onEditTaskClick behaviour $mode")
        }
    }

    /** Delete in a task's row menu (mode 21): asks first, then deletes the task for good. */
    fun onDeleteTaskClick(task: com.lantador.tasks.list.reminder.RoomDataBase.Task) {
        when (mode) {
            21 -> (activity as com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity).showDeleteTaskDialog(task)
            else -> throw IllegalArgumentException("no onDeleteTaskClick behaviour $mode")
        }
    }

    /** A template of the templates screen (mode 24): opens it to be made into a task. */
    fun onCreateTaskClick(template: com.lantador.tasks.list.reminder.model.TemplateTask) {
        when (mode) {
            24 -> {
                val screen = activity as com.lantador.tasks.list.reminder.activity.TaskTemplateActivity
                val intent = android.content.Intent(screen, com.lantador.tasks.list.reminder.activity.AddNewTemplateTaskActivity::class.java)
                intent.putExtra("task_img", template.imgTask)
                intent.putExtra("task_name", template.taskName)
                intent.putExtra("task_sub_name", template.taskContentText)
                intent.putExtra("cat_name", template.catName)
                intent.putExtra("cat_id", template.catId)
                screen.resultLauncher.launch(intent)
            }
            else -> throw IllegalArgumentException("no onCreateTaskClick behaviour $mode")
        }
    }
}
