package utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Formats the current time for display. */
object TimeUtils {
    /** The current time in [pattern] (a SimpleDateFormat pattern), in the default locale. */
    @JvmStatic
    fun getTime(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())
}
