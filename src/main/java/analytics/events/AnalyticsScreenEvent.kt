/*
 * Screen analytics events, as a sealed set of Snapshot objects that each supply an event title and
 * its parameters.
 */
package analytics.events

import app.analytics2.Snapshot
import event.parameters.buildEventParameters

sealed interface AnalyticsScreenEvent : Snapshot {

    data object DataCollectionScreenShown : AnalyticsScreenEvent {
        override fun title() = "data_collection_screen_view"
        override fun entries() =
            buildEventParameters {
            }
    }
}
