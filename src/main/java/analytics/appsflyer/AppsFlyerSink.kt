/*
 * Forwards each payload to the AppsFlyer SDK's logEvent under the payload's name, with parameters
 * copied into a HashMap. User property calls are accepted and do nothing.
 */
package analytics.appsflyer

import app.interception.MapSource
import app.registration.EventSink
import android.content.Context
import com.appsflyer.AppsFlyerLib
import event.parameters.ProviderPayload
import java.util.HashMap

class AppsFlyerSink(
    private val context: Context,
    private val appsFlyer: AppsFlyerLib,
) : EventSink {
    private val sourceName = "appsflyer"

    override fun setUserProperty(property: MapSource) {
    }

    override fun logEvent(payload: ProviderPayload) {
        // Parameters with null values are left out
        val values = HashMap<String, Any>()
        for ((k, v) in payload.params) {
            // The params {"a" to null, "b" to 1} reach the SDK as {"b"=1}, because only non-null
            // values are copied.
            if (v != null) values[k] = v
        }
        appsFlyer.logEvent(context, payload.name, values)
    }
}
