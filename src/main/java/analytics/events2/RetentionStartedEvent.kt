/*
 * Declares one singleton event titled enable_accessibility with an infinite ttl. Unlike
 * RetentionFirebaseAppsFlyerEvent it has no day count, and its parameter builder adds nothing.
 */
package analytics.events2

import analytics.appsflyer.AppsFlyerEvent
import app.analytics2.Snapshot
import event.parameters.EventParameter
import event.parameters.TtlEvent
import event.parameters.buildEventParameters
import kotlin.time.Duration

data object RetentionStartedEvent: Snapshot, AppsFlyerEvent, TtlEvent {

  override fun title(): String = "enable_accessibility"

  override val entries: List<EventParameter> =
    buildEventParameters {
    }

  override val ttl: Duration = Duration.INFINITE

  override fun entries(): List<EventParameter> = entries

  override val eventName: String = title()
}
