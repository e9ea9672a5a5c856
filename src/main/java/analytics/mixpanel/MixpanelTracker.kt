/*
 * Pushes tracked events into a shared in-memory flow from any caller.
 */
package analytics.mixpanel

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.json.JSONObject

object MixpanelTracker {
    /**
     * Keeps up to 10 events buffered, discarding the oldest on overflow, so tryEmit never has to
     * suspend.
     */
    private val events = MutableSharedFlow<MixpanelEvent>(
        extraBufferCapacity = 10,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    @JvmStatic
    fun track(eventName: String, properties: JSONObject?) {
        events.tryEmit(MixpanelEvent(eventName, properties))
    }
}
