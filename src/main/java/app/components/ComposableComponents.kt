/*
 * Holds shared Compose helpers: a sharing policy for flows, a lifecycle-driven screen-view hook
 * and a column layout with a pinned footer. ScreenViewAnalytics registers a lifecycle observer
 * inside a DisposableEffect through the onDispose extension. That extension returns a
 * LifecycleObserverHandle, so the observer is removed when the effect leaves. Each ON_RESUME
 * reaches onLifecycleEvent, which calls the latest logScreenShown.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.SharingStarted

/**
 * Keeps an upstream flow shared for 5000 ms after its last collector leaves, so collectors
 * returning within that window reuse the running upstream.
 */
val analyticsThrottle = SharingStarted.WhileSubscribed(5000)

// Calls logScreenShown every time the lifecycle owner is resumed.
@Composable
fun ScreenViewAnalytics(logScreenShown:  () -> Unit ) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Wrapping the callback lets the observer read the newest lambda at event time without
    // re-registering when the caller passes a new one.
    val logScreenShownUpdated = rememberUpdatedState(logScreenShown)
    // Keyed on the owner: if it changes, the old observer is removed and a new one is added.
    DisposableEffect(lifecycleOwner) {
        onDispose(lifecycleOwner, logScreenShownUpdated)
    }
}

private fun onLifecycleEvent(
    logScreenShownUpdated: State<() -> Unit>,
    lifecycleOwner: LifecycleOwner,
    event: Lifecycle.Event
) {
    if (event == Lifecycle.Event.ON_RESUME) {
        logScreenShownUpdated.value()
    }
}

private fun DisposableEffectScope.onDispose(
    lifecycleOwner: LifecycleOwner,
    logScreenShownUpdated: State<() -> Unit>
): DisposableEffectResult {
    val lifecycleObserver = LifecycleEventObserver { o, event ->
        onLifecycleEvent(logScreenShownUpdated, o, event)
    }
    // If the owner is already resumed, adding the observer replays events up to that state, so
    // ON_RESUME and a log fire right away.
    lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
    return LifecycleObserverHandle(lifecycleOwner, lifecycleObserver)
}

@Composable
fun StickyColumn(
    modifier: Modifier = Modifier,
    fillWidth: Boolean = true,
    content: @Composable () -> Unit,
    sticky: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // weight(1f) gives this box all the height left after the sticky column is measured, so
        // the footer stays at the bottom.
        Box(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier
                    .fillMaxSize(1f)
                    .then(
                        if (fillWidth) Modifier.verticalScroll(rememberScrollState()) else Modifier
                    )
            ) {
                content()
            }
            // Fades the content out towards the sticky part.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(30.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                MaterialTheme.colors.background
                            )
                        )
                    )
            )
        }
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            sticky()
        }
    }
}
