package app.events

import event.parameters.Event

/** The first stage of the pipeline: may replace an event, or drop it with [Event.skipped]. */
interface Interceptor2 {
    suspend fun filterEvent(event: Event): Event
}
