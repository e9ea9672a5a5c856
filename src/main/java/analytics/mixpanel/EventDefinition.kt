package analytics.mixpanel

import event.parameters.Event
import event.parameters.EventParameter
import event.parameters.ProviderPayload

/** An event sent to Mixpanel under [name] with its [parameters] as properties. */
interface EventDefinition : Event {
    val name: String

    val parameters: List<EventParameter>

    fun toMixpanel(): ProviderPayload = ProviderPayload(name, parameters.associate { it.name to it.value })
}
