package consent.optin

import analytics.event.EventDefinition
import app.analytics2.Snapshot
import app.attribution.permissionEvents
import event.parameters.EventParameter
import event.parameters.buildEventParameters

data object OptOutEvent : EventDefinition, Snapshot {
    override val category: String = "Permissions"

    /**
     * Same type and area as OptInEvent but accepted false, so both choices are reported under one
     * permission type.
     */
    override val destinations = permissionEvents(type = "Opt-in", accepted = false, area = "Onboarding Opt In Page")

    override val eventName: String = "data_collection_optout"

    override val entries: List<EventParameter> =
        buildEventParameters {
            put("area_optout", "onboarding")
        }
}
