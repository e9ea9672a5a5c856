package util

import android.content.Context
import app.support.SupportUtils

/** Whether this install counts as pro: a pro purchase is recorded, or the paid pro app is installed. */
object ProStatus {
    @JvmStatic
    fun isPro(context: Context): Boolean =
        SupportUtils.isProUnlocked(context) || SupportUtils.isProInstalled(context)
}
