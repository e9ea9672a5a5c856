package bottomnavigation

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Counts the screens that asked for the bottom bar through Modifier.withBottomNav; the scaffold
 * shows the bar while at least one is registered.
 */
class BottomNavController {
    val items: SnapshotStateList<Any> = mutableStateListOf()

    fun register() {
        items.add(Any())
    }

    fun unregister() {
        if (items.isNotEmpty()) items.removeAt(items.lastIndex)
    }
}
