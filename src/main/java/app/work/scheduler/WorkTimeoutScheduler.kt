/*
 * Stops a WorkManager work item once timeoutMillis has passed, 90 minutes (5,400,000 ms) by
 * default, unless cancelTimeout is called first with its token. Each token's pending Runnable is
 * kept in a map guarded by lock, while scheduling and cancelling on RunnableScheduler happen
 * outside that lock.
 */
package app.work.scheduler

import androidx.work.RunnableScheduler
import androidx.work.impl.WorkLauncher
import androidx.work.impl.StartStopToken
import java.util.concurrent.TimeUnit

class WorkTimeoutScheduler(
    private val scheduler: RunnableScheduler,
    private val launcher: WorkLauncher,
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)
) {
    private val lock = Any()
    private val pendingTimeouts = mutableMapOf<StartStopToken, Runnable>()
    fun cancelTimeout(workToken: StartStopToken) {
        val timeoutToCancel = synchronized(lock) {
            // Removing under the lock means a token's runnable is cancelled at most once, and a
            // token with no pending entry is a no-op.
            pendingTimeouts.remove(workToken)
        }
        if (timeoutToCancel != null) {
            scheduler.cancel(timeoutToCancel)
        }
    }

    fun startTimeout(workToken: StartStopToken) {
        val timeoutRunnable = Runnable {
            stopWorkOnTimeout(workToken)
        }
        synchronized(lock) {
            pendingTimeouts[workToken] = timeoutRunnable
        }
        scheduler.scheduleWithDelay(timeoutMillis, timeoutRunnable)
    }

    private fun stopWorkOnTimeout(workToken: StartStopToken) {
        launcher.stopWorkWithReason(workToken, 3)
    }
}
