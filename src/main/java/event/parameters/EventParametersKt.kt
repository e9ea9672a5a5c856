/*
 * Runs the block on a new builder and returns the list it builds.
 */
package event.parameters

public fun buildEventParameters(builder: EventParameter.EventParameterBuilder.() -> Unit): List<EventParameter> =
    EventParameter.EventParameterBuilder().apply(builder).build()
