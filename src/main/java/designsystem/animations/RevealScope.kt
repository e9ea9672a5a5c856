package designsystem.animations

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Reveal state of one element registered with a RevealScope.
 */
class RevealState {
    var isRevealed by mutableStateOf(false)
}

/**
 * Elements using Modifier.reveal register here under a group key; RevealAnimation reveals them one
 * after another in the order they registered.
 */
class RevealScope {
    private val groups = mutableMapOf<String, MutableList<RevealState>>()
    internal val pending = mutableStateListOf<RevealState>()

    fun register(groupKey: String): RevealState {
        val state = RevealState()
        groups.getOrPut(groupKey) { mutableListOf() }.add(state)
        pending.add(state)
        return state
    }

    fun unregister(groupKey: String, state: RevealState) {
        groups[groupKey]?.remove(state)
        pending.remove(state)
    }
}

/**
 * The reveal scope of the enclosing RevealAnimation; null outside one, where Modifier.reveal does
 * nothing.
 */
val LocalRevealScope = staticCompositionLocalOf<RevealScope?> { null }

/**
 * Reveals the elements of [content] that use Modifier.reveal (or revealItem/revealDefault) one by
 * one, [staggerMillis] apart.
 */
@Composable
fun RevealAnimation(
    staggerMillis: Long = 80L,
    content: @Composable () -> Unit,
) {
    val scope = remember { RevealScope() }
    LaunchedEffect(scope) {
        while (true) {
            val next = snapshotFlow { scope.pending.firstOrNull() }.filterNotNull().first()
            next.isRevealed = true
            scope.pending.remove(next)
            delay(staggerMillis)
        }
    }
    CompositionLocalProvider(LocalRevealScope provides scope, content = content)
}

/**
 * The default reveal (slide up and fade in) in the default group.
 */
fun Modifier.revealItem(groupKey: String = "default"): Modifier = revealDefault(groupKey)
