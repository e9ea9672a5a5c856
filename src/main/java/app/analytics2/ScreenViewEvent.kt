package app.analytics2

import event.parameters.EventParameter
import event.parameters.buildEventParameters

/**
 * Tracks screen view events
 */
public open class ScreenViewEvent internal constructor(
    public open val screenName: String,
    private val additionalParams: List<EventParameter> = emptyList(),
) : ResultSnapshot {
    private val eventName = "screen_view"
    /**
     * Built once at construction. The list holds screen_name followed by the additional parameters,
     * and entries() returns this same list every time.
     */
    private val parameters = buildEventParameters {
        putString("screen_name", screenName)
    } + additionalParams

    public override fun title(): String = eventName

    public override fun entries(): List<EventParameter> = parameters

    public override fun toString(): String = "Event: ${title()}-$screenName"
}
