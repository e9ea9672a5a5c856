package util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

/**
 * Logging for QA: on debuggable builds every log line is also appended to `qa.log` in the app's
 * files dir, so testers can hand it over. Release builds log nothing extra.
 */
object QaLogger {
    private var tree: Timber.Tree? = null

    @JvmStatic
    fun setup(context: Context) {
        val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        if (!debuggable || tree != null) {
            return
        }
        val file = File(context.filesDir, "qa.log")
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
        tree = object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                val level = when (priority) {
                    Log.VERBOSE -> "V"; Log.DEBUG -> "D"; Log.INFO -> "I"; Log.WARN -> "W"; else -> "E"
                }
                try {
                    synchronized(this) {
                        file.appendText("${format.format(Date())} $level/${tag ?: "-"}: $message\n" + (t?.let { Log.getStackTraceString(it) + "\n" } ?: ""))
                    }
                } catch (e: Exception) {
                    // The log file is best effort; a full disk must not break the app.
                }
            }
        }.also { Timber.plant(it) }
    }
}
