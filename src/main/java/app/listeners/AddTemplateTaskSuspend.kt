/*
 * Builds a template Task from the add-template screen's stored state, appends it to its category's
 * task list, writes the updated category back through the view model and schedules its reminder.
 * It reads categoryId, imageResId, timeMillis and indexList from the activity and leaves the new
 * task and the updated category in activity.task and activity.category.
 */
package app.listeners

import android.widget.Toast
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.activity.AddNewTemplateTaskActivity
import app.util.AppUtils

suspend fun addTemplateTaskSuspend(activity: AddNewTemplateTaskActivity,name:String,dateMillis:Long,note:String){

    val localDatabase=activity.viewModel

    // Both !! assertions throw if no category was picked before saving.
    val categoryId=activity.categoryId!!
    val category_img=activity.imageResId!!

        val storedCategory = localDatabase.getCategoryById(categoryId)

        val timeMillis=activity.timeMillis

        val weekList=activity.indexList

        activity.task = Task(
            categoryId = categoryId, taskImg = category_img, taskName = name, dueDate = dateMillis, completedDate = 0, timeReminder = timeMillis, timeReminderBefore = timeMillis, repeatTask = 2, reminderNote = note, repeatOn = weekList, taskStatus = false, subTaskList = emptyList(), isTemplateTask = true, isStartTask = false,
            attachmentList = emptyList(), reminderSelectedPosition = 0
        )
        // The stored list is copied so the task is added to a fresh list; the category is then
        // replaced by a copy holding it.
        val catList = storedCategory.catTaskList.toMutableList()



        catList.add(activity.task!!)
        val updatedCategory = storedCategory.copy(catTaskList = catList)
        activity.category = updatedCategory



        localDatabase.insertCategory(activity.category!!)


        val reminderdate=activity.timeMillis

        val task=activity.task!!

        val category=activity.category!!

        // Without exact-alarm permission the task stays saved but no alarm is set; the user is
        // told and sent to the permission request.
        if (AppUtils.canScheduleExactAlarms2(activity)) {

            AppUtils.setAlarm(activity,reminderdate,task,category,2,weekList)

        } else {
            Toast.makeText(activity, activity.getText(R.string.permission_denied), Toast.LENGTH_LONG).show()

            AppUtils.requestExactAlarmPermission(activity)

        }


}
