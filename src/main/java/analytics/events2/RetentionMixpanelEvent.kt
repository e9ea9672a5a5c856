/*
 * Defines a Mixpanel event with a fixed name whose parameters hold the milestone day as an int and
 * a constant granted flag.
 */
package analytics.events2

import analytics.mixpanel.EventDefinition
import event.parameters.EventParameter
import event.parameters.buildEventParameters

data class RetentionMixpanelEvent(val days: Int): EventDefinition {

  override val name: String =
    "Permission Retention"

  override val parameters: List<EventParameter> =
    buildEventParameters {
      putInt("Milestone Day", days)
      putString("Is Granted", "True")
    }
}
