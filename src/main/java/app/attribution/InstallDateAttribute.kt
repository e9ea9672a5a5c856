/*
 * Adds the app's first install time to event payloads as "App first seen". If the package lookup
 * throws NameNotFoundException, the payload is returned unchanged.
 */
package app.attribution

import android.content.Context
import android.content.pm.PackageManager
import app.events.EventEnricher
import event.parameters.ProviderPayload
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class InstallDateAttribute(
    private val context: Context,
) : EventEnricher {
    override suspend fun enrich(payload: ProviderPayload): ProviderPayload =
        try {
            val firstInstallTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            // Single-letter d and M drop leading zeros, and Locale.US fixes the digit and format
            // style whatever the device locale is.
            val firstSeenDate = SimpleDateFormat("d/M/yyyy", Locale.US).format(Date(firstInstallTime))
            payload.copy(params = payload.params.toMutableMap().apply { put("App first seen", firstSeenDate) })
        } catch (_: PackageManager.NameNotFoundException) {
            payload
        }
}
