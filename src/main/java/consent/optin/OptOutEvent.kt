/*
 * Describes the onboarding opt-out in two forms: a "Permissions" event with granted false, and a
 * snapshot titled data_collection_optout whose area_optout is onboarding.
 */
package consent.optin

import analytics.mixpanel.EventDefinition
import app.analytics2.Snapshot
import app.attribution.permissionEvents
import event.parameters.EventParameter
import event.parameters.buildEventParameters

data object OptOutEvent : EventDefinition, Snapshot {
    override val name: String = "Permissions"

    /**
     * Only granted differs from OptInEvent; the permission type and activation source match it.
     */
    override val parameters = permissionEvents(permissionType = "Opt-in", granted = false, activationSource = "Onboarding Opt In Page")

    override fun title(): String = "data_collection_optout"

    override fun entries(): List<EventParameter> =
        buildEventParameters {
            putString("area_optout", "onboarding")
        }
}
