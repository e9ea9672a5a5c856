/*
 * Adds the AppsFlyer user ID to an event payload under "Appsflyer Id". If the library returns no
 * ID, the payload passes through unchanged.
 */
package app.attribution

import android.content.Context
import app.events.EventEnricher
import com.appsflyer.AppsFlyerLib
import event.parameters.ProviderPayload

class AppsFlyerIdAttribute(
    private val appsFlyerLib: AppsFlyerLib,
    private val context: Context,
) : EventEnricher {
    override suspend fun enrich(payload: ProviderPayload): ProviderPayload {
        val userId = appsFlyerLib.getAppsFlyerUID(context) ?: return payload
        return payload.copy(params = payload.params.toMutableMap().apply { put("Appsflyer Id", userId) })
    }
}
