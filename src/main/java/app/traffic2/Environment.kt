package app.traffic2

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import settings.AppSettings

/**
 * The user's data-collection consent, kept in the app settings ("dcw_data"), and whether the
 * app may read usage stats. The opt-in names and the enable/disable names are the same switch.
 */
class Environment(context: Context) {
    private val appContext = context.applicationContext
    private val appSettings = AppSettings.getInstance(context)

    fun isOptedIn(): Boolean = appSettings.isDataCollectionEnabled

    fun optIn() {
        appSettings.setDataCollection(true)
    }

    fun optOut() {
        appSettings.setDataCollection(false)
    }

    fun isDataCollectionEnabled(): Boolean = isOptedIn()

    fun enableDataCollection() = optIn()

    fun disableDataCollection() = optOut()

    /** The user went through the data-collection flow to its end: consent is recorded. */
    fun finishCollection() = optIn()

    /** Whether usage access (GET_USAGE_STATS) is granted to this app. */
    fun hasUsagePermission(): Boolean {
        val appOps = appContext.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager ?: return false
        @Suppress("DEPRECATION")
        val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), appContext.packageName)
        return mode == AppOpsManager.MODE_ALLOWED
    }
}
