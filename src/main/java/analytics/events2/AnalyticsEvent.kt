/*
 * Defines a sealed pair of singleton events, each a Snapshot, AppsFlyerEvent and TtlEvent. Each
 * has a fixed title that eventName repeats, a parameter builder that adds nothing, and a ttl.
 */
package analytics.events2

import analytics.appsflyer.AppsFlyerEvent
import app.analytics2.Snapshot
import event.parameters.EventParameter
import event.parameters.TtlEvent
import event.parameters.buildEventParameters
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days

sealed interface AnalyticsEvent : Snapshot, AppsFlyerEvent {

  data object AppInstalledEvent: AnalyticsEvent, TtlEvent {

    override fun title(): String = "GPT_app_on_device"

    override val entries: List<EventParameter> =
      buildEventParameters {
      }

    /**
     * Duration.INFINITE here, against 30.days for AppOpen, is the only difference between the two
     * events apart from the title.
     */
    override val ttl: Duration = Duration.INFINITE

    override fun entries(): List<EventParameter> = entries

    override val eventName: String = title()
  }

  data object AppOpen: AnalyticsEvent, TtlEvent {

    override fun title(): String = "GPT_app_open"

    override val entries: List<EventParameter> =
      buildEventParameters {
      }

    override val ttl: Duration = 30.days

    override fun entries(): List<EventParameter> = entries

    override val eventName: String = title()
  }
}
