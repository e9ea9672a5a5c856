/*
 * Polls the device's mobile traffic counters every 15 seconds and exposes, as a StateFlow starting
 * at 0, the bytes used since the last reported total.
 */
package app.traffic

import android.net.TrafficStats
import app.components.analyticsThrottle
import app.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlin.coroutines.coroutineContext

class TrafficMonitor(globalScope: CoroutineScope) {
    private var lastTotal:Long = 0L
    val trafficFlow: StateFlow<Long> = flow<Long> {
        while (true) {
            if (!coroutineContext.isActive) {
                // cooperative to ditch if coroutine is cancelled
                return@flow
            }
            val rxBytes = TrafficStats.getMobileRxBytes()
            val txBytes = TrafficStats.getMobileTxBytes()
            val currentTotal = (rxBytes + txBytes)
            Logger.instance.log("Timer $currentTotal")

            // Only deltas above 512000 bytes are emitted and move lastTotal, so smaller increments
            // add up across polls; since lastTotal starts at 0, the first reading reports the
            // whole counter.
            val delta = currentTotal - lastTotal
            if (delta > 500*1024) {
                lastTotal = currentTotal
                emit(delta)
            }
            delay(1000L*15)


        }
    }.stateIn(globalScope, analyticsThrottle, 0L)

}
