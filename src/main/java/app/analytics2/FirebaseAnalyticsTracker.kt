/*
 * Adapts FirebaseAnalytics to the EventSink contract. Each payload's params map becomes a Bundle
 * that is logged under the payload name. User properties are written as one setUserProperty call
 * per map entry.
 */
package app.analytics2

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import event.parameters.ProviderPayload
import app.registration.EventSink
import app.interception.MapSource

/**
 * Thin adapter that forwards resolved Firebase payloads to FirebaseAnalytics.
 */
public class FirebaseAnalyticsTracker(
    private val analytics: FirebaseAnalytics,
) : EventSink {
    private val providerName: String = "firebase"
    override fun logEvent(payload: ProviderPayload) {
        analytics.logEvent(payload.name, payload.params.toBundle())
    }

    /**
     * A property that is not Mappable is ignored without any error.
     */
    override fun setUserProperty(property: MapSource) {
        (property as? Mappable)
            ?.asMap()
            ?.forEach { (key, value) -> analytics.setUserProperty(key, value) }
    }

    /**
     * A null value is skipped, so its key is absent from the Bundle. A Boolean is stored as the
     * string "true" or "false". Any other type, such as a List, throws IllegalStateException
     * through error, which aborts the whole logEvent call.
     */
    private fun Map<String, Any?>.toBundle(): Bundle =
        entries.fold<Map.Entry<String, Any?>, Bundle>(Bundle()) { bundle: Bundle, param: Map.Entry<String, Any?> ->
            val value = param.value ?: return@fold bundle
            val key = param.key
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putFloat(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putString(key, value.toString())
                else -> error("Unsupported parameter type for <$key> and its value $value")
            }
            bundle
        }
}
