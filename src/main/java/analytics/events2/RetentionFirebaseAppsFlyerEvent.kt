/*
 * Builds a retention event whose title embeds the day count, so days = 7 yields
 * enable_accessibility_day_7. Its eventName repeats that title, and its parameter builder adds
 * nothing.
 */
package analytics.events2

import analytics.appsflyer.AppsFlyerEvent
import app.analytics2.Snapshot
import event.parameters.EventParameter
import event.parameters.buildEventParameters

data class RetentionFirebaseAppsFlyerEvent(val days: Int): Snapshot, AppsFlyerEvent {

  override fun title(): String = "enable_accessibility_day_$days"

  override val entries: List<EventParameter> =
    buildEventParameters {
    }

  override fun entries(): List<EventParameter> = entries

  override val eventName: String = title()
}
