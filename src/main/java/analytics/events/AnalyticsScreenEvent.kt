package analytics.events

import app.analytics2.Snapshot
import event.parameters.EventParameter
import event.parameters.buildEventParameters

sealed interface AnalyticsScreenEvent : Snapshot {
    val screenName: String

    val parameters: List<EventParameter>

    /** Sent as Firebase's screen_view, naming the screen, like app.analytics2.ScreenViewEvent. */
    override fun title(): String = "screen_view"

    override fun entries(): List<EventParameter> =
        buildEventParameters { putString("screen_name", screenName) } + parameters

    data object DataCollectionScreenShown : AnalyticsScreenEvent {
        override val screenName = "data_collection_screen_view"
        /**
         * No parameters are attached, so the event carries only its screen name.
         */
        override val parameters =
            buildEventParameters {
            }
    }
}
