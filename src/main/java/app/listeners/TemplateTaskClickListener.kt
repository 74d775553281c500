/*
 * Handles three kinds of clicks on the add-template screen, chosen by id: 0 opens a popup list of
 * categories, 1 opens a 12-hour time picker dialog, and any other id validates the form and saves
 * the template. Each branch first hides the keyboard, clears focus from the task-name field and
 * logs an event when logEventFlag is 1. The picker writes its result into txTime's text, which the
 * save branch parses back; the save branch then computes the due date and reminder time from
 * indexList and hands off to addTemplateTaskSuspend before opening the task list screen.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.TimePicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.RecyclerBinding
import app.logging.AppLog
import app.tasks.support.DispatchHolder
import com.lantador.tasks.list.reminder.R
import com.lantador.tasks.list.reminder.activity.AddNewTemplateTaskActivity
import com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity
import com.lantador.tasks.list.reminder.adapter.CategoryAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class TemplateTaskClickListener(
    private val activity: AddNewTemplateTaskActivity,
    private val id: Int
) : View.OnClickListener {


    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val binding = activity.binding
                val edtNoteTxt = binding.etTaskName
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edtNoteTxt.windowToken, 0)
                edtNoteTxt.clearFocus()

                if (activity.logEventFlag == 1) {
                    AppLog.logEvent("AddNewTemplateTaskActivity", "showDialogCategory")
                }
                val anchorView = binding.txCatName
                val popupBinding = RecyclerBinding.inflateReminderList(activity.layoutInflater)
                // Both sizes wrap content, so the popup takes the size of the inflated list.
                val popupWindow = PopupWindow(
                    popupBinding.root,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )

                // PopupWindow ka behavior
                popupWindow.isFocusable = true

                // Lets the popup react to touches outside its own window.
                popupWindow.isOutsideTouchable = true


                // A new adapter is built on every tap and stored as spinnerCategoryAdapter before
                // observing, because the observer registered below fills that field and would
                // otherwise update an adapter this popup does not show.
                val catAdapter = CategoryAdapter(activity, DispatchHolder(20, activity, popupWindow))
                val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                popupBinding.recyclerView.layoutManager = layoutManager

                activity.spinnerCategoryAdapter = catAdapter
                popupBinding.recyclerView.adapter = activity.spinnerCategoryAdapter


                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val location = IntArray(2)
                // Screen coordinates of the anchor's top-left corner; with NO_GRAVITY the popup's
                // top-left is placed there, over the category name.
                anchorView.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y)

                // CategoryListObserver with id 0 pushes each category list into
                // spinnerCategoryAdapter, so the popup fills once the data is delivered.
                activity.viewModel.allCategories.observe(
                    activity, FunctionObserverAdapter(
                        1, CategoryListObserver(
                            activity, 0
                        )
                    )
                )

            }

            1 -> {
                val binding = activity.binding
                val edtNoteTxt = binding.etTaskName
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edtNoteTxt.windowToken, 0)
                edtNoteTxt.clearFocus()
                if (activity.logEventFlag == 1) {
                    AppLog.logEvent("AddNewTemplateTaskActivity", "showDialogTime")
                }

                val txTime = binding.txTime

                // The picker starts at the current hour and minute.
                val calendar = Calendar.getInstance()
                var hour = calendar[Calendar.HOUR_OF_DAY]
                var minute = calendar[Calendar.MINUTE]

                val timePicker = TimePicker(activity).apply {
                    setBackgroundColor(ContextCompat.getColor(activity, R.color.color_white))
                    // 12-hour mode matches the hh:mm AM/PM text the Done listener writes.
                    setIs24HourView(false)
                    this.hour = hour
                    this.minute = minute
                }

                // Title Text
                val titleText = TextView(activity).apply {
                    text = activity.getText(R.string.select_time)
                    textSize = 18f
                    setPadding(16, 16, 16, 8)
                    setTextColor(Color.BLACK)
                }

                // Layout for TimePicker and Title
                val dialogLayout1 = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(titleText) // Title Text Above TimePicker
                    addView(timePicker) // TimePicker Below Title
                }

                // Dialog Builder
                val builder = AlertDialog.Builder(activity)
                builder.setView(dialogLayout1)
                // Done writes the chosen time as hh:mm AM or PM into txTime; Cancel goes to a
                // listener given 0.
                builder.setPositiveButton("Done", TimePickerDoneListener(timePicker, txTime))
                builder.setNegativeButton("Cancel", DialogPositiveNegativeClickListener(0))
                val dialog = builder.create()
                dialog.show()
            }

            else -> {
                val binding = activity.binding
                val edtNoteTxt = binding.etTaskName
                val imm =
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edtNoteTxt.windowToken, 0)
                edtNoteTxt.clearFocus()
                if (activity.logEventFlag == 1) {
                    AppLog.logEvent("AddNewTemplateTaskActivity", "addTemplateTask")
                }
                val template_task_txt_str = binding.etTaskName.text.toString()
                    .trim()

                val note_text_str = binding.etTaskName.text.toString()
                val time_str = binding.txTime.text.toString()
                val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                // A blank name, or one equal to the Enter_Task_tag text, is rejected with a toast
                // and nothing is saved.
                if (template_task_txt_str.isNotEmpty() && !template_task_txt_str.equals(
                        activity.getString(R.string.Enter_Task_tag)
                    )
                ) {

                    try {
                        val currentTime = Calendar.getInstance()
                        if (time_str.isNotEmpty()) {
                            // hh:mm a parses to the chosen clock time on the epoch date, so only
                            // its hour and minute are used later; a text that fails to parse
                            // throws, and the catch below then skips saving and navigation.
                            val date = timeFormat.parse(time_str)
                            activity.timeMillis = date?.time ?: 0L
                        }


                        // Maps a selected day index to its Calendar.DAY_OF_WEEK value
                        val dayPairs = arrayOf(
                            Pair(
                                0, 1
                            ), //Sunday
                            Pair(
                               1, 2
                            ), //Monday
                            Pair(
                               2, 3
                            ), //Tuesday
                            Pair(
                               3, 4
                            ), //Wednesday
                            Pair(
                               4, 5
                            ), //Thursday
                            Pair(
                               5, 6
                            ), //Friday
                            Pair(
                               6, 7
                            )  //Saturday
                        )

                        val map: Map<Int, Int> = mapOf(*dayPairs)


                        val dateList = mutableListOf<Long>()

                        for (index in activity.indexList) {
                            // Indexes with no entry, outside 0 to 6, give null and are skipped.
                            val calendarField = map[index.toInt()]

                            if (calendarField != null) {
                                val calendarDay = calendarField


                                val calendar = Calendar.getInstance()
                                // Setting DAY_OF_WEEK moves to that day within the current week,
                                // whose first day depends on the locale; a day already past is
                                // pushed one week ahead. With Sunday-first weeks on a Tuesday,
                                // Monday lands yesterday and becomes next Monday, Wednesday stays
                                // tomorrow, and Tuesday stays today.
                                calendar.set(Calendar.DAY_OF_WEEK, calendarDay)


                                if (calendar.before(currentTime)) {
                                    calendar.add(Calendar.WEEK_OF_YEAR, 1)
                                }


                                // Times are cleared only after the comparison, so today's weekday
                                // is compared with its current time and stays in this week.
                                calendar.set(Calendar.HOUR_OF_DAY, 0)
                                calendar.set(Calendar.MINUTE, 0)
                                calendar.set(Calendar.SECOND, 0)
                                calendar.set(Calendar.MILLISECOND, 0)


                                dateList.add(calendar.timeInMillis)
                            }
                        }


                        // The latest of the upcoming days becomes the due date, next Monday in the
                        // example; with no valid day selected, today is used.
                        val latestDate = dateList.maxOrNull() ?: System.currentTimeMillis()


                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = latestDate
                        calendar.set(Calendar.HOUR_OF_DAY, 0)
                        calendar.set(Calendar.MINUTE, 0)
                        calendar.set(Calendar.SECOND, 0)
                        calendar.set(Calendar.MILLISECOND, 0)
                        // That day at midnight is passed on as the due date.
                        val dateMillis = calendar.timeInMillis

                        if (time_str.isNotEmpty()) {
                            val calendar = Calendar.getInstance().apply {
                                timeInMillis = latestDate
                            }
                            val reminderTime = Calendar.getInstance().apply {
                                timeInMillis = activity.timeMillis
                            }
                            // Only hour and minute are taken from the parsed time and set on the
                            // due day, so activity.timeMillis becomes the reminder's full date and
                            // time, e.g. next Monday at 09:30 for 09:30 AM.
                            calendar[Calendar.HOUR_OF_DAY] = reminderTime[Calendar.HOUR_OF_DAY]
                            calendar[Calendar.MINUTE] = reminderTime[Calendar.MINUTE]
                            calendar[Calendar.SECOND] = 0
                            calendar[Calendar.MILLISECOND] = 0
                            activity.timeMillis = calendar.timeInMillis
                        }

                        // The save runs in the activity's lifecycle scope and reads the
                        // activity.timeMillis and indexList set above; the next screen is launched
                        // without waiting for it to finish.
                        activity.lifecycleScope.launch {
                            addTemplateTaskSuspend(
                                activity,
                                template_task_txt_str,
                                dateMillis,
                                note_text_str
                            )
                        }

                        // Opens the task list for the template's category, passing its name, id
                        // and image.
                        val intent = Intent(activity, AllTaskListShowActivity::class.java)
                        intent.putExtra("cat_name", activity.categoryName)
                        intent.putExtra("cat_id", activity.categoryId)
                        intent.putExtra("task_img", activity.imageResId)
                        activity.activityLauncher.launch(intent)


                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    Toast.makeText(
                        activity,
                        activity.getText(R.string.Enter_task_notification),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }


}
