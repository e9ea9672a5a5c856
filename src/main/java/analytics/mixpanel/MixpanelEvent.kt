/*
 * Pairs an event name with optional JSON properties for one tracking call.
 */
package analytics.mixpanel

import org.json.JSONObject

data class MixpanelEvent(
    val eventName: String,
    val properties: JSONObject?,
)
