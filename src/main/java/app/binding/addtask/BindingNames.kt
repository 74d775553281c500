package app.binding.addtask

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.dialog.CalendarDialogBinding
import app.binding.dialog.MainScreenBinding
import app.binding.dialog.SettingsRowsBinding
import app.binding.dialog.SwitchRowBinding
import app.binding.dialog.TimePickerDialogBinding

/*
 * The names the add-task screen, its dialogs and their listeners give the views of the generic
 * binding classes. Each name reads the binding field that holds that view; several names of the
 * callers stand for one view (the screen, the dialogs and the listeners each had their own).
 */

// ---- add-task screen (MainScreenBinding, layout activity_add_new_task) ----
val MainScreenBinding.root: RelativeLayout get() = rootLayout
val MainScreenBinding.headerBar: RelativeLayout get() = headerLayout

/** The task title; also searchField. */
val MainScreenBinding.etTaskTitle: AppCompatEditText get() = searchField
val MainScreenBinding.etTaskName: AppCompatEditText get() = searchField

val MainScreenBinding.ivBack: AppCompatImageView get() = backButton
val MainScreenBinding.ivSave: AppCompatImageView get() = addButton
val MainScreenBinding.ivMore: AppCompatImageView get() = moreButton
val MainScreenBinding.imgMore: AppCompatImageView get() = moreButton
val MainScreenBinding.ivTitleIcon: AppCompatImageView get() = profileImage
val MainScreenBinding.ivCategory: AppCompatImageView get() = menuButton
val MainScreenBinding.ivCategoryArrow: AppCompatImageView get() = settingsButton
val MainScreenBinding.ivDate: AppCompatImageView get() = calendarButton
val MainScreenBinding.ivDateArrow: AppCompatImageView get() = filterButton
val MainScreenBinding.ivRepeat: AppCompatImageView get() = sortButton
val MainScreenBinding.ivNote: AppCompatImageView get() = micButton
val MainScreenBinding.ivAttachment: AppCompatImageView get() = closeButton

/** Sub-tasks (doneList), images (horizontal) and the other attachments. */
val MainScreenBinding.rvSubTasks: RecyclerView get() = doneList
val MainScreenBinding.rvImages: RecyclerView get() = taskList
val MainScreenBinding.rvDocuments: RecyclerView get() = reminderList

/** The clickable rows; the ll* views are the rows' inner boxes that show the row background. */
val MainScreenBinding.rlCategory: RelativeLayout get() = tagLayout
val MainScreenBinding.rlDate: RelativeLayout get() = dateLayout
val MainScreenBinding.rlTime: RelativeLayout get() = priorityLayout
val MainScreenBinding.rlReminder: RelativeLayout get() = drawerItemLayout
val MainScreenBinding.rlRepeat: RelativeLayout get() = emptyStateLayout
val MainScreenBinding.rlNote: RelativeLayout get() = noteLayout
val MainScreenBinding.rlAttachment: RelativeLayout get() = attachmentLayout
val MainScreenBinding.llAttachment: RelativeLayout get() = attachmentLayout
val MainScreenBinding.llDate: RelativeLayout get() = todayLayout
val MainScreenBinding.llTime: RelativeLayout get() = tomorrowLayout
val MainScreenBinding.llReminder: RelativeLayout get() = overdueLayout
val MainScreenBinding.llRepeat: RelativeLayout get() = upcomingLayout
val MainScreenBinding.llNote: RelativeLayout get() = completedLayout
val MainScreenBinding.btnAddSubTask: RelativeLayout get() = footerLayout
val MainScreenBinding.btnSave: RelativeLayout get() = bottomBarLayout

/** The values shown in the rows. */
val MainScreenBinding.txCategory: AppCompatTextView get() = tagLabel
val MainScreenBinding.txCatName: AppCompatTextView get() = tagLabel
val MainScreenBinding.tvCategory: AppCompatTextView get() = tagLabel
val MainScreenBinding.txDate: AppCompatTextView get() = tomorrowLabel
val MainScreenBinding.txSelectDate: AppCompatTextView get() = tomorrowLabel
val MainScreenBinding.tvDate: AppCompatTextView get() = tomorrowLabel
val MainScreenBinding.txTime: AppCompatTextView get() = todayLabel
val MainScreenBinding.txSelectTime: AppCompatTextView get() = todayLabel
val MainScreenBinding.tvStartTime: AppCompatTextView get() = todayLabel
val MainScreenBinding.reminderLabel: AppCompatTextView get() = todayLabel
val MainScreenBinding.txReminderTime: AppCompatTextView get() = upcomingLabel
val MainScreenBinding.txSelectReminderTime: AppCompatTextView get() = upcomingLabel
val MainScreenBinding.tvEndTime: AppCompatTextView get() = upcomingLabel
val MainScreenBinding.txRepeatValue: AppCompatTextView get() = completedLabel
val MainScreenBinding.txSelectRepeatTask: AppCompatTextView get() = completedLabel
/** The note text (timeText) and the add / edit note action label (overdueLabel). */
val MainScreenBinding.txNote: TextView get() = timeText
val MainScreenBinding.etTaskNote: TextView get() = timeText
val MainScreenBinding.txNoteAction: AppCompatTextView get() = overdueLabel
val MainScreenBinding.addTimeButton: AppCompatTextView get() = overdueLabel

/** The rows' captions. */
val MainScreenBinding.txDescription: AppCompatTextView get() = titleText
val MainScreenBinding.txDateLabel: AppCompatTextView get() = dateText
val MainScreenBinding.txTimeLabel: AppCompatTextView get() = dueLabel
val MainScreenBinding.txReminderLabel: AppCompatTextView get() = noteLabel
val MainScreenBinding.txRepeatLabel: AppCompatTextView get() = statusLabel
val MainScreenBinding.txNoteLabel: TextView get() = emptyText
val MainScreenBinding.txAttachmentLabel: TextView get() = countText
val MainScreenBinding.txAttachmentHint: TextView get() = subtitleText

val MainScreenBinding.dividerDate: View get() = divider1
val MainScreenBinding.dividerTime: View get() = divider2
val MainScreenBinding.dividerReminder: View get() = divider3
val MainScreenBinding.dividerRepeat: View get() = divider4
val MainScreenBinding.dividerNote: View get() = divider5

/** The listeners' screen(): the binding itself. */
operator fun MainScreenBinding.invoke(): MainScreenBinding = this

// ---- due-date dialog (CalendarDialogBinding, layout calendar_dialog) ----
val CalendarDialogBinding.root: RelativeLayout get() = rootLayout
/** Quick dates: no date, today, tomorrow, in three days, next Sunday. */
val CalendarDialogBinding.flChangeMonth: RelativeLayout get() = monthLayout
val CalendarDialogBinding.flCancel: RelativeLayout get() = minuteLayout
val CalendarDialogBinding.cancelLayout: RelativeLayout get() = minuteLayout
val CalendarDialogBinding.flToday: RelativeLayout get() = amPmLayout
val CalendarDialogBinding.todayLayout: RelativeLayout get() = amPmLayout
val CalendarDialogBinding.flDayAfterTomorrow: RelativeLayout get() = prevMonthLayout
val CalendarDialogBinding.flWeek: RelativeLayout get() = hourLayout
val CalendarDialogBinding.confirmLayout: RelativeLayout get() = hourLayout
val CalendarDialogBinding.tvYear: TextView get() = yearText
val CalendarDialogBinding.tvMinute: TextView get() = minuteText
val CalendarDialogBinding.tvAmPm: TextView get() = amPmText
val CalendarDialogBinding.tvTitle: TextView get() = titleText
val CalendarDialogBinding.tvHour: TextView get() = hourText
/** The time, reminder and repeat rows of the dialog and their values. */
val CalendarDialogBinding.flDay: RelativeLayout get() = dayLayout
val CalendarDialogBinding.flMonth: RelativeLayout get() = nextMonthLayout
val CalendarDialogBinding.flYear: RelativeLayout get() = yearLayout
val CalendarDialogBinding.tvWeek: TextView get() = weekText
val CalendarDialogBinding.txSelectTime: TextView get() = weekText
val CalendarDialogBinding.tvMonth: TextView get() = monthText
val CalendarDialogBinding.txSelectReminder: TextView get() = monthText
val CalendarDialogBinding.tvDay: TextView get() = dayText
val CalendarDialogBinding.txSelectRepeat: TextView get() = dayText
/** okText is the Cancel button, cancelText the Done button. */
val CalendarDialogBinding.tvOk: AppCompatTextView get() = okText
val CalendarDialogBinding.tvCancel: AppCompatTextView get() = cancelText

// ---- time dialog (TimePickerDialogBinding, layout time_picker_dialog) ----
val TimePickerDialogBinding.root: RelativeLayout get() = rootLayout
/** The no-time row and the seven preset rows, with their labels. */
val TimePickerDialogBinding.rlReminderNoTime: RelativeLayout get() = firstLayout
val TimePickerDialogBinding.rlReminderTime1: RelativeLayout get() = secondLayout
val TimePickerDialogBinding.rlReminderTime2: RelativeLayout get() = thirdLayout
val TimePickerDialogBinding.rlReminderTime3: RelativeLayout get() = fourthLayout
val TimePickerDialogBinding.rlReminderTime4: RelativeLayout get() = fifthLayout
val TimePickerDialogBinding.rlReminderTime5: RelativeLayout get() = sixthLayout
val TimePickerDialogBinding.rlReminderTime6: RelativeLayout get() = seventhLayout
val TimePickerDialogBinding.rlReminderTime7: RelativeLayout get() = eighthLayout
val TimePickerDialogBinding.txNoTime: TextView get() = headerText
val TimePickerDialogBinding.txTime1: TextView get() = dateText
val TimePickerDialogBinding.txTime2: TextView get() = monthText
val TimePickerDialogBinding.txTime3: TextView get() = yearText
val TimePickerDialogBinding.txTime4: TextView get() = weekdayText
val TimePickerDialogBinding.txTime5: TextView get() = hourText
val TimePickerDialogBinding.txTime6: TextView get() = minuteText
val TimePickerDialogBinding.txTime7: TextView get() = amPmText
/** okText is the Cancel button, cancelText the Done button. */
val TimePickerDialogBinding.txCancel: AppCompatTextView get() = okText
val TimePickerDialogBinding.txDone: AppCompatTextView get() = cancelText

// ---- reminder dialog (SwitchRowBinding, layout switch_row) ----
val SwitchRowBinding.root: RelativeLayout get() = rootLayout
/** The row that opens the option list, and the option shown in it. */
val SwitchRowBinding.rowOneLayout: RelativeLayout get() = contentLayout
val SwitchRowBinding.reminderOptionText: TextView get() = valueText
/** titleText is the Cancel button, subtitleText the Done button. */
val SwitchRowBinding.rowTwoLayout: AppCompatTextView get() = titleText
val SwitchRowBinding.rowThreeLayout: AppCompatTextView get() = subtitleText
val SwitchRowBinding.txDone: AppCompatTextView get() = subtitleText

// ---- repeat dialog (SettingsRowsBinding, layout settings_rows) ----
val SettingsRowsBinding.root: RelativeLayout get() = rootLayout
val SettingsRowsBinding.rlReminderHour: RelativeLayout get() = rowTwoLayout
val SettingsRowsBinding.rlReminderDaily: RelativeLayout get() = rowOneLayout
val SettingsRowsBinding.rlReminderWeekly: RelativeLayout get() = rowFourLayout
val SettingsRowsBinding.rlReminderMonthly: RelativeLayout get() = rowThreeLayout
val SettingsRowsBinding.rlReminderYearly: RelativeLayout get() = rowFiveLayout
val SettingsRowsBinding.txHour: TextView get() = detailText
val SettingsRowsBinding.txDaily: TextView get() = summaryText
val SettingsRowsBinding.txWeekly: TextView get() = extraText
val SettingsRowsBinding.txMonthly: TextView get() = hintText
val SettingsRowsBinding.txYearly: TextView get() = footerText
/** titleText is the Cancel button, valueText the Done button. */
val SettingsRowsBinding.txCancel: AppCompatTextView get() = titleText
val SettingsRowsBinding.txDone: AppCompatTextView get() = valueText
