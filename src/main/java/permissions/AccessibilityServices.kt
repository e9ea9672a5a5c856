/*
 * Checks whether one accessibility service, matched by its fully qualified class name, is among
 * the services the system reports as enabled for any feedback type.
 */
package permissions

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.core.content.ContextCompat

fun Context.isWarningsServiceEnabled(): Boolean {
    val accessibilityManager = ContextCompat.getSystemService(this, AccessibilityManager::class.java)
    // A missing AccessibilityManager is treated as having no enabled services, so the result is
    // false.
    val enabledServices = accessibilityManager
        ?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        ?: emptyList()

    if (enabledServices.isEmpty()) return false

    for (enabledService in enabledServices) {
        val enabledServiceInfo = enabledService.resolveInfo.serviceInfo
        if ("com.dalvivik.android.datacounter.feature.veltara.ui.WarningsAccessibilityService" == enabledServiceInfo.name) return true
    }

    return false
}
