package analytics2

import app.analytics2.Snapshot
import event.parameters.EventParameter
import event.parameters.buildEventParameters

/**
 * Ad usage events for tracking ad-related user interactions
 */
sealed interface AdUsageEvent : Snapshot {

    data object UsageDisplayed : AdUsageEvent {
        private val eventName = "ad_usage_displayed"

        /**
         * Empty parameter list; the event title is the only data sent.
         */
        private val parameters = buildEventParameters {
            // No parameters for this event - just the event itself
        }

        override fun title(): String = eventName
        override fun entries(): List<EventParameter> = parameters
    }
}
