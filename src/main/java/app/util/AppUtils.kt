/*
 * Holds helpers used across the app, most of them in the companion object. The main group
 * schedules and cancels task reminder alarms through AlarmManager, and setAlarm and cancelAlarm
 * must build matching broadcast PendingIntents, keyed by task.taskId.hashCode(), so a cancel
 * reaches the alarm set earlier. A second group checks and requests notification, exact-alarm and
 * media permissions; the request codes 101, 102 and 104 link those requests to
 * handlePermissionResult, which re-checks the permission and runs the caller's callback. The rest
 * are separate: view alpha and flag helpers whose fallbacks share companion flags, rect focus
 * geometry, path-data parsing into PathNode arrays, clamping, parceling and the task-list filter.
 */
package app.util

import app.listeners.CancelDialogListener
import app.tasks.sorting.OpenSettingsListener
import app.tasks.sorting.formatDateTime
import collect.BuiltSet
import androidx.core.content.ContextCompat
import graphics.PathNode
import results.FailedResult
import timeunits.UnitOfTime
import viewtree.ViewTreeOwner
import androidx.core.app.ActivityCompat
import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Path
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.j0_2
import androidx.core.widget.j_2
import androidx.transition.N_2
import com.google.gson.Gson
import com.lantador.tasks.list.reminder.RoomDataBase.Category
import com.lantador.tasks.list.reminder.RoomDataBase.Task
import com.lantador.tasks.list.reminder.notificationService.NotificationReceiver
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import java.lang.reflect.Field
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The instance helpers here read and write companion-object fields, so a fallback chosen by one
 * instance applies to every instance. The abstract members below must be supplied by each concrete
 * subclass.
 */
abstract class AppUtils : j_2, j0_2 {

    /**
     * Both overrides are empty, so calling these members through the j_2 or j0_2 types has no
     * effect.
     */
    override fun a() {
        // Implementation left blank
    }
    override fun onAnimationCancel() {
        // Implementation left blank
    }

    /**
     * The abstract setters for the transformation method and the filters return a nullable value
     * of the same type they take; the contract beyond the signature is left to subclasses.
     */
    abstract fun setTransformationMethod(method: TransformationMethod?): TransformationMethod?

    abstract fun setFilters(filters: Array<out InputFilter?>?): Array<out InputFilter?>?

    abstract fun setSelected(selected: Boolean)

    abstract fun setPinned(pinned: Boolean)


    abstract fun hasPendingState(): Boolean

    /**
     * Tries the N_2.b call while sTransitionAlphaWorks is true. After the first NoSuchMethodError
     * that flag turns false for good, and this method and getTransitionAlpha both go straight to
     * View.alpha from then on.
     */
    fun setTransitionAlpha(view: View, alpha: Float) {
        if (sTransitionAlphaWorks) {
            try {
                N_2.b(view, alpha)
                return
            } catch (e: NoSuchMethodError) {
                // Only NoSuchMethodError is caught; any other throwable from the N_2 call reaches
                // the caller and leaves the flag unchanged.
                sTransitionAlphaWorks = false
            }
        }
        // Reached on the fallback path and after the first failure, so the alpha is still applied
        // on the first call that disables the N_2 route.
        view.alpha = alpha
    }

    /**
     * Looks up the View field mViewFlags by reflection once per process and then overwrites two of
     * its bits with those from flags.
     */
    fun setViewFlags(view: View, flags: Int) {
        if (!sViewFlagsFetched) {
            try {
                sViewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                sViewFlagsField?.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            // Set even when the lookup failed, so a missing field is not searched for again and
            // every later call does nothing.
            sViewFlagsFetched = true
        }

        if (sViewFlagsField != null) {
            try {
                val oldFlags = sViewFlagsField!!.getInt(view)
                // 0xC.inv() clears the bits worth 4 and 8 in the old value before flags is ORed
                // in. Example: oldFlags 15, flags 4 gives (15 and not 12) = 3, then 3 or 4 = 7.
                // Bits in flags outside 4 and 8 are not masked, so they are ORed in as well.
                val newFlags = flags or (oldFlags and 0xC.inv())
                sViewFlagsField!!.setInt(view, newFlags)
            } catch (ignored: IllegalAccessException) {
            }
        }
    }

    /**
     * Mirrors setTransitionAlpha and uses the same flag, so a NoSuchMethodError in either method
     * disables the N_2 route for both.
     */
    fun getTransitionAlpha(view: View): Float {
        if (sTransitionAlphaWorks) {
            try {
                return N_2.a(view)
            } catch (ex: NoSuchMethodError) {
                sTransitionAlphaWorks = false
            }
        }
        return view.alpha
    }

    companion object {

        /**
         * Starts true and is only ever set to false, once the N_2 route has thrown
         * NoSuchMethodError.
         */
        var sTransitionAlphaWorks = true

        /**
         * Stays null when the field lookup fails; setViewFlags checks it before each reflective
         * read and write.
         */
        var sViewFlagsField: Field? = null
        /**
         * Guards the one-time lookup in setViewFlags, whether or not that lookup succeeded.
         */
        var sViewFlagsFetched = false

        /**
         * Arms one exact RTC_WAKEUP alarm that is allowed while the device is idle. It first
         * cancels any alarm held by the same PendingIntent. The task and category travel as Gson
         * JSON strings, and the repeat settings travel as extras. Each branch below makes the same
         * call and differs only in its logging. A success returns at once; a thrown exception
         * falls through to the toast.
         */
        fun setAlarm(
            context: Context,
            timeInMillis: Long,
            task: Task,
            category: Category,
            repeatTask: Int,
            repeatOn: List<Int>?
        ) {
            Log.d(
                "CHECK_ALARM_AlarmHelper",
                "setAlarm called. timeInMillis: ${timeInMillis.formatDateTime()}, repeatTask: $repeatTask"
            )

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Example for the repeatTask extra: repeatOn [2, 4] with repeatTask 2 sends 0, while
            // repeatOn null with repeatTask 1 sends 1. The message extra carries the Long time,
            // not text.
            val intent = Intent(context, NotificationReceiver::class.java).apply {
                putExtra("title", task.taskName)
                putExtra("message", timeInMillis)
                putExtra("task_data", com.google.gson.Gson().toJson(task))  // Pass task
                putExtra("category_data", com.google.gson.Gson().toJson(category))  // Pass category
                // Day repeats travel as 0 with their day list, so the receiver takes its weekday
                // branch; a template saves repeatTask 2 together with its weekdays.
                putExtra("repeatTask", if (repeatOn.isNullOrEmpty()) repeatTask else 0)
                putExtra("timeInMillis", timeInMillis)
                putExtra("repeatOn", com.google.gson.Gson().toJson(repeatOn))
            }

            // Intent matching ignores extras, so every call for the same taskId hash reaches one
            // PendingIntent. FLAG_UPDATE_CURRENT then replaces its extras with these. Tasks whose
            // ids hash to the same value share one alarm slot.
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                task.taskId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Always cancel existing alarm before setting a new one
            alarmManager.cancel(pendingIntent)
            // initialTime is never changed below. Only this single time is set, and nothing here
            // computes a next occurrence.
            var initialTime = timeInMillis

            Log.d(
                "CHECK_ALARM_AlarmHelper",
                "Initial timeInMillis: ${initialTime.formatDateTime()}"
            )

            // A non-empty repeatOn is checked before repeatTask, so day repeats take this branch
            // whatever repeatTask holds. Otherwise 0 means one-time and any other value goes to
            // the repeating branch.
            if (!repeatOn.isNullOrEmpty()) {
                try {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        initialTime,
                        pendingIntent
                    )
                    Log.d("CHECK_ALARM_AlarmHelper", "Alarm set based on both repeatOnDay and repeatTask.")
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("CHECK_ALARM_AlarmHelper", "Failed to set alarm", e)
                }
            } else if (repeatTask == 0){
                try {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        initialTime,
                        pendingIntent
                    )
                    Log.d(
                        "CHECK_ALARM_AlarmHelper",
                        "One-time alarm set for: ${initialTime.formatDateTime()}"
                    )
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("CHECK_ALARM_AlarmHelper", "Failed to set one-time alarm", e)
                }
            }
            else {
                // Handle repeating alarm
                try {
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        initialTime,
                        pendingIntent
                    )
                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("CHECK_ALARM_AlarmHelper", "Failed to set alarm", e)
                }
            }
            // Reached only when the branch's set call threw, because every successful path returns
            // first.
            Toast.makeText(context, "Failed to set alarm.", Toast.LENGTH_SHORT).show()
        }

        /**
         * Rebuilds a PendingIntent with the same receiver and the same request code as setAlarm.
         * Extras are ignored when matching, so carrying only task_data still finds the armed
         * alarm. Both the alarm and the PendingIntent are then cancelled. If no alarm existed,
         * getBroadcast creates a PendingIntent, and this method cancels it again.
         */
        fun cancelAlarm(context: Context, task: Task) {
            Log.d("CHECK_ALARM_AlarmHelper", "cancelAlarm called for task: ${task.taskName}")
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(context, NotificationReceiver::class.java).apply {
                putExtra("task_data", com.google.gson.Gson().toJson(task))
            }

            val pendingIntent = PendingIntent.getBroadcast(
                context,
                task.taskId.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            try {
                alarmManager.cancel(pendingIntent)
                pendingIntent.cancel()
                Log.d(
                    "CHECK_ALARM_AlarmHelper",
                    "Alarm for task ${task.taskName} canceled successfully."
                )
            } catch (e: Exception) {
                e.printStackTrace()
                Log.e("CHECK_ALARM_AlarmHelper", "Failed to cancel alarm", e)
                Toast.makeText(context, "Failed to cancel alarm.", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Only API 31+ asks AlarmManager.canScheduleExactAlarms; lower levels report true, as the
         * existing comment notes.
         */
        fun canScheduleExactAlarms2(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.canScheduleExactAlarms()
            } else {
                true // Always true for API < 31
            }
        }

        /**
         * POST_NOTIFICATIONS is a runtime permission only from API 33, so only there is the grant
         * checked.
         */
        fun canPostNotifications(context: Context): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                true // Always true for API < 33
            }
        }

        /**
         * Opens the system screen for the exact-alarm setting of this package with request code
         * 102, which handlePermissionResult handles. When no request is needed, it shows a toast
         * from a string resource instead.
         */
        fun requestExactAlarmPermission(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !canScheduleExactAlarms2(
                    activity
                )
            ) {
                val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                    data = Uri.parse("package:${activity.packageName}")
                }
                activity.startActivityForResult(intent, 102)
            } else {
                Toast.makeText(activity, 2131820685, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Uses request code 101, which handlePermissionResult checks. On API below 33, or when the
         * permission is already held, it only shows a toast.
         */
        fun requestNotificationPermission(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !canPostNotifications(
                    activity
                )
            ) {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    101
                )
            } else {
                Toast.makeText(activity, 2131820863, Toast.LENGTH_SHORT)
                    .show()
            }
        }

        /**
         * Checks the current permission state again instead of reading grant arrays, so onSetAlarm
         * runs only if the permission is now held. Request codes other than 101, 102 and 104 are
         * ignored. Example: the user denies notifications, code 101 arrives, canPostNotifications
         * returns false, and the denied dialog is shown.
         */
        fun handlePermissionResult(
            requestCode: Int,
            activity: Activity,
            onSetAlarm: () -> Unit
        ) {
            when (requestCode) {
                101 -> {
                    if (canPostNotifications(activity)) {
                        onSetAlarm()
                    } else {
                        // Handle denied notification permission if needed
                        showPermissionDeniedDialog(
                            activity,
                            2131820864
                        )
                    }
                }

                102 -> {
                    if (canScheduleExactAlarms2(activity)) {
                        onSetAlarm()
                    } else {
                        // Handle denied exact alarm permission if needed
                        showPermissionDeniedDialog(
                            activity,
                            2131820935
                        )
                    }
                }

                // Code 104 comes from requestMediaPermissions. It still calls the same onSetAlarm
                // callback when every media permission is held.
                104 -> {
                    if (hasMediaPermissions(activity)) {
                        onSetAlarm()
                    } else {
                        showPermissionDeniedDialog(
                            activity,
                            2131820935
                        )
                    }
                }
            }
        }

        /**
         * Builds a dialog whose title, message and button labels are string resource ids. The
         * positive button uses OpenSettingsListener for this activity, and the negative button
         * uses CancelDialogListener(1).
         */
        fun showPermissionDeniedDialog(activity: Activity, messageResId: Int) {
            AlertDialog.Builder(activity).apply {
                setTitle(2131820883)
                setMessage(messageResId)
                setPositiveButton(2131820700, OpenSettingsListener(activity))
                setNegativeButton(2131820604, CancelDialogListener(1))
            }.create().show()
        }

        /**
         * Picks the media permissions for the API level and requests only those not yet granted,
         * with request code 104. Example: on API 34 with READ_MEDIA_IMAGES already granted, only
         * READ_MEDIA_VIDEO and READ_MEDIA_VISUAL_USER_SELECTED are requested. When none are
         * missing, it shows a toast.
         */
        fun requestMediaPermissions(activity: Activity) {
            val permissions = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED // Android 14+ only
                    )
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                }

                else -> {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }

            val notGranted = permissions.filter {
                ContextCompat.checkSelfPermission(
                    activity,
                    it
                ) != PackageManager.PERMISSION_GRANTED
            }

            if (notGranted.isNotEmpty()) {
                ActivityCompat.requestPermissions(activity, notGranted.toTypedArray(), 104)
            } else {
                Toast.makeText(activity, 2131820936, Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Uses the same per-level lists as requestMediaPermissions, and every entry must be
         * granted. On API 34, images and video granted without READ_MEDIA_VISUAL_USER_SELECTED
         * still returns false.
         */
        fun hasMediaPermissions(context: Context): Boolean {
            val permissions = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED // for Android 14+
                    )
                }

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> {
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                }

                else -> {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                }
            }

            return permissions.all {
                ContextCompat.checkSelfPermission(
                    context,
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }
        }

        /** canScheduleExactAlarms2 under the name the add-task screen calls. */
        fun canScheduleAlarms(context: Context): Boolean = canScheduleExactAlarms2(context)

        /**
         * setAlarm under the name the add-task screen calls; it hands over its nullable task and
         * category fields, which are set by the time it saves.
         */
        fun scheduleNotification(
            context: Context,
            timeInMillis: Long,
            task: Task?,
            category: Category?,
            repeatTask: Int,
            repeatOn: List<Int>?
        ) = setAlarm(context, timeInMillis, task!!, category!!, repeatTask, repeatOn)

        /** requestExactAlarmPermission under the name the add-task screen calls. */
        fun requestAlarmPermission(activity: Activity) = requestExactAlarmPermission(activity)

        /**
         * Stores the owner as a view tag under a fixed resource key; passing null overwrites the
         * tag with null.
         */
        fun setViewTreeOwner(view: View, owner: ViewTreeOwner?) {
            view.setTag(2131297092, owner)
        }

        fun throwIfFailure(value: Any?) {
            // The value a continuation resumes with: a failed kotlin.Result rethrows its
            // exception, any other value passes through unchanged, null included.
            Result.success(value).getOrThrow()
        }

        // Writes a presence flag (1 or 0) followed by the parcelable, if any
        fun writeOptionalParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        // Direction values: 17 = FOCUS_LEFT, 33 = FOCUS_UP, 66 = FOCUS_RIGHT, 130 = FOCUS_DOWN.
        // Whether the first rect is a better focus candidate than the second one, judged by the source's beam
        fun candidateBeatsInBeam(direction: Int, source: Rect, first: Rect, second: Rect): Boolean {
            // A candidate counts only if it lies within the source's beam, the perpendicular
            // overlap that overlapsInBeam tests.
            val firstOverlaps = overlapsInBeam(direction, source, first)
            val secondOverlaps = overlapsInBeam(direction, source, second)
            // First can win only when it is in the beam and second is not.
            if (secondOverlaps || !firstOverlaps) {
                return false
            }
            val secondInDirection = when (direction) {
                17 -> source.left >= second.right
                33 -> source.top >= second.bottom
                66 -> source.right <= second.left
                130 -> source.bottom <= second.top
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // When second does not lie wholly past the source edge in the direction, the in-beam
            // first wins outright.
            if (!secondInDirection) {
                return true
            }
            // For left and right, being in the beam is enough for first to win.
            if (direction == 17 || direction == 66) {
                return true
            }
            // For up and down, first wins only if its gap is smaller than the distance to the far
            // edge of second. Example with direction 130 and source.bottom 100: first.top 120
            // gives distance 20. With second.bottom 200 the far-edge distance is 100, and 20 < 100
            // is true. With second.bottom 110 it is 10, and first loses.
            val distance = distanceAlongDirection(direction, source, first)
            val farEdgeDistance = when (direction) {
                17 -> source.left - second.left
                33 -> source.top - second.top
                66 -> second.right - source.right
                130 -> second.bottom - source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // max(1, …) keeps the bound at least 1, so a touching first (distance 0) still wins
            // when the far-edge distance is zero or negative.
            return distance < max(1, farEdgeDistance)
        }

        // Whether the rect overlaps the source on the axis perpendicular to the direction
        fun overlapsInBeam(direction: Int, source: Rect, rect: Rect): Boolean {
            // Both comparisons are inclusive, so shared edges count. Example for 17: source top 0,
            // bottom 10 and rect top 10, bottom 20 overlap.
            return when (direction) {
                17, 66 -> rect.bottom >= source.top && rect.top <= source.bottom
                33, 130 -> rect.right >= source.left && rect.left <= source.right
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        /**
         * Calls build on the backing and then returns the shared BuiltSet.EMPTY when the built
         * length is zero or less; otherwise it returns the set passed in.
         */
        fun finishSet(set: BuiltSet): BuiltSet {
            val backing = set.backing
            backing.build()
            return if (backing.length <= 0) BuiltSet.EMPTY else set
        }

        /**
         * min is tested before max, so with min greater than max a value below min returns min.
         * Example: clamp(5f, 10f, 0f) returns 10f.
         */
        fun clamp(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * Same order as the Float overload: clamp(5, 10, 0) returns 10 and clamp(20, 10, 0)
         * returns 0.
         */
        fun clamp(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        /**
         * The conversion runs on the target unit's timeUnit, with the source unit passed as the
         * second argument.
         */
        fun convertTime(value: Long, sourceUnit: UnitOfTime, targetUnit: UnitOfTime): Long {
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        // Copies the array into a new one of the given length, padding with zeros
        fun copyOfLength(array: FloatArray, length: Int): FloatArray {
            // A negative length throws before anything is copied. A shorter length truncates: [1,
            // 2, 3] with length 2 gives [1, 2], and with length 5 it gives [1, 2, 3, 0, 0].
            if (length < 0) {
                throw IllegalArgumentException()
            }
            val originalLength = array.size
            if (originalLength < 0) {
                throw ArrayIndexOutOfBoundsException()
            }
            val copyLength = min(length, originalLength)
            val result = FloatArray(length)
            System.arraycopy(array, 0, result, 0, copyLength)
            return result
        }

        fun createFailure(exception: Throwable): FailedResult {
            return FailedResult(exception)
        }

        // Splits path data into command nodes with their numeric arguments
        fun parsePathNodes(pathData: String): Array<PathNode> {
            val nodes = ArrayList<PathNode>()
            // start marks the current command letter, and end scans forward to the next letter.
            // Each command is the text from one letter up to, but not including, the next.
            var start = 0
            var end = 1
            while (end < pathData.length) {
                // Advance to the next command letter; 'e' and 'E' belong to exponents
                while (end < pathData.length) {
                    val c = pathData[end]
                    // A product of two differences is zero or less only when c lies between the
                    // two bounds, so the test accepts A–Z and a–z. 'e' and 'E' are then excluded,
                    // so in "1e-2" the scan does not stop.
                    if (((c - 'Z') * (c - 'A') <= 0 || (c - 'z') * (c - 'a') <= 0) && c != 'e' && c != 'E') {
                        break
                    }
                    end++
                }
                // Trimming removes every character at or below a space, so whitespace and control
                // characters around the command are dropped.
                val command = pathData.substring(start, end).trim { it <= ' ' }
                if (command.isNotEmpty()) {
                    // A z or Z command takes no arguments and gets an empty array.
                    val values = if (command[0] != 'z' && command[0] != 'Z') {
                        try {
                            // The command length is an upper bound on the count of numbers,
                            // because each number takes at least one character.
                            val results = FloatArray(command.length)
                            val length = command.length
                            var count = 0
                            // Index 0 is the command letter, so number scanning starts at 1.
                            var startPosition = 1
                            while (startPosition < length) {
                                var isPrevExponent = false
                                var seenDot = false
                                var foundSeparator = false
                                var endWithNegOrDot = false
                                var endPosition = startPosition
                                while (endPosition < command.length) {
                                    when (command[endPosition]) {
                                        ' ', ',' -> {
                                            isPrevExponent = false
                                            foundSeparator = true
                                        }
                                        'E', 'e' -> isPrevExponent = true
                                        '-' -> {
                                            // A minus sign starts a new number unless it follows an exponent
                                            if (endPosition != startPosition && !isPrevExponent) {
                                                foundSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            isPrevExponent = false
                                        }
                                        '.' -> {
                                            // A second dot starts a new number
                                            if (!seenDot) {
                                                seenDot = true
                                            } else {
                                                foundSeparator = true
                                                endWithNegOrDot = true
                                            }
                                            isPrevExponent = false
                                        }
                                        else -> isPrevExponent = false
                                    }
                                    if (foundSeparator) {
                                        break
                                    }
                                    endPosition++
                                }
                                // An empty token, as between ", " or two spaces, adds nothing.
                                if (startPosition < endPosition) {
                                    results[count] = command.substring(startPosition, endPosition).toFloat()
                                    count++
                                }
                                // A split on '-' or on a second '.' leaves that character as the
                                // start of the next number; a space or comma is skipped. Example:
                                // "l-1-2" gives -1 and -2, and "M.5.5" gives 0.5 and 0.5.
                                startPosition = if (endWithNegOrDot) endPosition else endPosition + 1
                            }
                            // Trims the buffer to the numbers actually parsed.
                            copyOfLength(results, count)
                        } catch (e: NumberFormatException) {
                            // The failing command text is added to the message, and the
                            // NumberFormatException is kept as the cause.
                            throw RuntimeException("error in parsing \"$command\"", e)
                        }
                    } else {
                        FloatArray(0)
                    }
                    nodes.add(PathNode(command[0], values))
                }
                start = end
                end++
            }
            // The loop exits before handling a final command that is a lone letter. Example: "M0
            // 0Z" leaves start on Z with end one past it, so Z is added here with no arguments.
            if (end - start == 1 && start < pathData.length) {
                nodes.add(PathNode(pathData[start], FloatArray(0)))
            }
            return nodes.toTypedArray()
        }

        /**
         * Errors from parsePathNodes are thrown before the try block and reach the caller
         * unwrapped; only RuntimeExceptions from PathNode.toPath get the path text added.
         */
        fun createPath(pathData: String): Path {
            val path = Path()
            val nodes = parsePathNodes(pathData)
            try {
                PathNode.toPath(nodes, path)
                return path
            } catch (e: RuntimeException) {
                throw RuntimeException("Error in parsing $pathData", e)
            }
        }

        fun copyPathNodes(nodes: Array<PathNode>): Array<PathNode> {
            // Builds each element with the PathNode copy constructor, so the returned array is new
            // and none of its elements is the same object as in the input.
            return Array(nodes.size) { PathNode(nodes[it]) }
        }

        // Whether the destination rect lies in the given direction from the source
        fun isInDirection(direction: Int, source: Rect, dest: Rect): Boolean {
            // dest may overlap the source as long as it reaches further in the direction. Example
            // for 17: source left 100, right 200 and dest left 50, right 150 give 200 > 150 and
            // 100 > 50, so the result is true.
            return when (direction) {
                17 -> (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
                33 -> (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
                66 -> (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
                130 -> (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        // Gap between the facing edges of source and dest along the direction, never negative
        fun distanceAlongDirection(direction: Int, source: Rect, dest: Rect): Int {
            val distance = when (direction) {
                17 -> source.left - dest.right
                33 -> source.top - dest.bottom
                66 -> dest.left - source.right
                130 -> dest.top - source.bottom
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
            // Overlapping rects give a negative gap, which is reported as 0. Example for 66:
            // source.right 100 and dest.left 90 give -10, so the result is 0.
            return max(0, distance)
        }

        // Distance between the centers of source and dest across the direction
        fun centerOffsetAcross(direction: Int, source: Rect, dest: Rect): Int {
            return when (direction) {
                // Centers use integer division, so odd sizes round toward zero. Example: source
                // top 0, height 5 has center 2; dest top 10, height 4 has center 12; the offset is
                // 10.
                17, 66 -> abs((source.top + source.height() / 2) - (dest.top + dest.height() / 2))
                33, 130 -> abs((source.left + source.width() / 2) - (dest.left + dest.width() / 2))
                else -> throw IllegalArgumentException("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
            }
        }

        fun readFileText(file: File): String {
            // use closes the reader, and with it the stream, even when reading throws. The whole
            // file is decoded as UTF-8 into one String.
            return InputStreamReader(FileInputStream(file), Charsets.UTF_8).use { it.readText() }
        }

        /**
         * Shows on the task list screen the tasks of its category, every task for category 0:
         * sortSections splits them into the screen's sections (ListSyncCoroutine) and
         * showEmptyView shows the empty view instead of the list when there are none.
         */
        fun filterTask(
            activity: com.lantador.tasks.list.reminder.activity.AllTaskListShowActivity,
            tasks: List<com.lantador.tasks.list.reminder.model.TaskModel>,
            sortSections: Boolean,
            showEmptyView: Boolean
        ) {
            // A screen categoryId of 0 keeps every task; otherwise only tasks of that category
            // remain. The TaskModel wrappers are then reduced to their task field.
            val shown = tasks.filter { activity.categoryId == 0 || it.categoryId == activity.categoryId }.map { it.task }
            if (sortSections) {
                app.tasks.sorting.ListSyncCoroutine(shown, activity.taskListAdapter).execute()
            }
            if (showEmptyView) {
                // The list and the empty-state container always get opposite visibility, so
                // exactly one of them shows.
                activity.binding.recyclerView.visibility = if (shown.isEmpty()) View.GONE else View.VISIBLE
                activity.binding.container.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }
}
