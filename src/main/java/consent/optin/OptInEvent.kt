/*
 * Describes the onboarding opt-in in two forms: a "Permissions" event with granted true, and a
 * snapshot titled data_collection_optin whose area_optin is onboarding.
 */
package consent.optin

import analytics.mixpanel.EventDefinition
import app.analytics2.Snapshot
import app.attribution.permissionEvents
import event.parameters.EventParameter
import event.parameters.buildEventParameters

data object OptInEvent : EventDefinition, Snapshot {
    override val name: String = "Permissions"

    /**
     * Only granted differs from OptOutEvent; the permission type and activation source match it.
     */
    override val parameters = permissionEvents(permissionType = "Opt-in", granted = true, activationSource = "Onboarding Opt In Page")

    override fun title(): String = "data_collection_optin"

    override fun entries(): List<EventParameter> =
        buildEventParameters {
            putString("area_optin", "onboarding")
        }
}
