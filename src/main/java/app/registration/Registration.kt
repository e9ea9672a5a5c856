package app.registration

import app.interception.PayloadFilter
import event.parameters.ActionTarget
import event.parameters.Event
import event.parameters.ProviderPayload

/** One sink with the events it takes ([target]) and the filters its payloads pass through. */
class Registration(
    val target: ActionTarget,
    val provider: EventSink,
    val payloadInterceptors: List<PayloadFilter<Any>?>,
) {
    /** The payload for [provider], or null when the event is not the target's type or a filter drops it. */
    suspend fun process(event: Event): ProviderPayload? {
        if (!target.type.isInstance(event)) {
            return null
        }
        var payload: ProviderPayload = target.map(event)
        for (filter in payloadInterceptors) {
            if (filter != null) {
                payload = filter.filter(payload) ?: return null
            }
        }
        return payload
    }
}
