/*
 * Fills the progress screen for templateTask. It stops early if the category lookup returns null.
 * Otherwise it counts completions and the current streak by task name, shows the image, name and
 * counts, adds the due dates to markedDates and then calls setupCalendar.
 */
package app.listeners

import android.util.Log

import com.bumptech.glide.Glide
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity.Companion.countCompletedTasks
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity.Companion.countStreakDays
import com.lantador.tasks.list.reminder.activity.TemplateProgressShowActivity.Companion.loadDueDates

suspend fun TemplateProgressShowActivity.loadTemplateProgress(formattedDate: String) {
    // The category is only an existence check: on null nothing on screen is changed. A null
    // categoryId throws here.
    viewModel.getCategoryById(categoryId!!) ?: run {
        Log.d("TemplateProgressShowActivity_CHECK", "Category not found!")
        return
    }

    val task = templateTask!!
    val taskName = task.taskName

    // Both counts are looked up by task name, not by id.
    val totalCompleted = countCompletedTasks(this, taskName)
    val currentStreak = countStreakDays(this, taskName)

    // Set UI elements
    Glide.with(this)
        .load(task.taskImg)
        .into(binding.ivTaskImage)

    binding.tvTaskName.text = taskName
    binding.tvCreatedDate.text = "${getString(2131820894)} $formattedDate"
    binding.tvTotalCompleted.text = totalCompleted.toString()
    binding.tvCurrentStreak.text = currentStreak.toString()

    // Load marked dates
    val dueDates = loadDueDates(this, taskName)
    // setupCalendar runs after this, so the calendar sees the newly added dates.
    markedDates.addAll(dueDates)

    // Setup calendar events
    setupCalendar()
}
