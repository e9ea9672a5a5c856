package banner.reveal

import banner.state.DismissAction
import java.util.concurrent.TimeUnit

/**
 * Decides, from how many times a banner was dismissed, whether it comes back and when.
 */
fun interface DismissStrategy {
    fun decide(dismissedCount: Int): DismissAction

    companion object {
        /**
         * The banner comes back a week after the first dismissal and a month after the second;
         * the third dismissal hides it for good.
         */
        private val DEFAULT_DELAYS = listOf(TimeUnit.DAYS.toMillis(7), TimeUnit.DAYS.toMillis(30))

        fun defaultStrategy(): DismissStrategy = DismissStrategy { dismissedCount ->
            DEFAULT_DELAYS.getOrNull(dismissedCount - 1)?.let { DismissAction.Delay(it) } ?: DismissAction.Hide
        }
    }
}
