package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter.getFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

/** Returns a [ListenableFuture] that mirrors the completion of this [Deferred]. */
fun Deferred<Any?>.asListenableFuture(tag: Any? = "Deferred.asListenableFuture"): ListenableFuture<Any?> =
    getFuture { completer ->
        invokeOnCompletion(CompletionListener(completer, this))

        // The value returned here only labels the future in its toString output, for debugging.
        tag
    }
