package analytics.appsflyer

import event.parameters.Event
import event.parameters.EventParameter
import event.parameters.ProviderPayload

/** An event that is also sent to AppsFlyer, under [eventName] with its [entries] as values. */
interface AppsFlyerEvent : Event {
    val eventName: String

    val entries: List<EventParameter>

    fun toAppsFlyer(): ProviderPayload = ProviderPayload(eventName, entries.associate { it.name to it.value })
}
