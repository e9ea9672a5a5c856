package consent.optin

import analytics.event.EventDefinition
import app.analytics2.Snapshot
import app.attribution.permissionEvents
import event.parameters.EventParameter
import event.parameters.buildEventParameters

data object OptInEvent : EventDefinition, Snapshot {
    override val category: String = "Permissions"

    /**
     * Destinations record an accepted opt-in from the onboarding page. OptOutEvent sends the same
     * type and area with accepted false.
     */
    override val destinations = permissionEvents(type = "Opt-in", accepted = true, area = "Onboarding Opt In Page")

    override val eventName: String = "data_collection_optin"

    override val entries: List<EventParameter> =
        buildEventParameters {
            put("area_optin", "onboarding")
        }
}
