package result

import kotlin.coroutines.cancellation.CancellationException

/**
 * runCatching for suspending work: a failure becomes Result.failure, but a cancellation is thrown
 * on, so the caller's coroutine still stops.
 */
suspend inline fun <R> runSuspendCatching(crossinline block: suspend () -> R): Result<R> =
    try {
        Result.success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }
