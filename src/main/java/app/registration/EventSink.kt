package app.registration

import app.interception.MapSource
import event.parameters.ProviderPayload

/** Where the pipeline delivers: one analytics service. */
interface EventSink {
    fun logEvent(payload: ProviderPayload)

    fun setUserProperty(property: MapSource)
}
