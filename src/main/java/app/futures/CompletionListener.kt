package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

/**
 * A [Throwable] listener that is invoked with a nullable [Throwable] when the underlying
 * [deferred] value is complete.
 */
internal class CompletionListener(
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val deferred: Deferred<Any?>,
) : Function1<Throwable?, Unit> {
    /** Completes the [completer] based on the state of the [deferred]. */
    override operator fun invoke(cause: Throwable?): Unit =
        with(completer) {
            // A null cause means normal completion, so getCompleted returns the value instead of
            // throwing.
            when {
                cause != null -> {
                    // Cancellation cancels the future instead of failing it with the exception.
                    when (cause) {
                        is CancellationException -> setCancelled()
                        else -> setException(cause)
                    }
                }

                else -> set(deferred.getCompleted())
            }
        }
}
