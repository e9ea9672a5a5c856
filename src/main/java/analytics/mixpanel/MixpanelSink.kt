package analytics.mixpanel

import app.analytics2.Mappable
import app.interception.MapSource
import app.registration.EventSink
import com.mixpanel.android.mpmetrics.MixpanelAPI
import event.parameters.ProviderPayload
import org.json.JSONObject

/** Sends payloads to Mixpanel as tracked events, and user properties as people properties. */
class MixpanelSink(private val mixpanel: MixpanelAPI) : EventSink {
    override fun logEvent(payload: ProviderPayload) {
        mixpanel.track(payload.name, JSONObject(payload.params))
    }

    override fun setUserProperty(property: MapSource) {
        (property as? Mappable)?.asMap()?.forEach { (key, value) -> mixpanel.people.set(key.toString(), value) }
    }
}
