/*
 * Pops a one-shot value stored under a key in a back-stack entry's saved state, and passes it to
 * the callback only if it is non-null.
 */
package app.maintabs

import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope

class RestoreSavedTabAction(
    private val entry: NavBackStackEntry,
    private val key: String,
    private val onResult: (Any) -> Unit,
) {
    fun CoroutineScope.launchRestore() {
        popSavedValue(entry.savedStateHandle, key)?.let(onResult)
    }
}
