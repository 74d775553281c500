package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats alarm times for the receivers' logs.
 */
object TimeFormatter {

    /** The moment as local "yyyy-MM-dd HH:mm:ss", e.g. 2024-05-06 09:30:00. */
    fun formatMillis(millis: Long): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(millis))
}
