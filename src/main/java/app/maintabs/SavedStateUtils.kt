package app.maintabs

import androidx.compose.runtime.State
import androidx.lifecycle.SavedStateHandle

private fun <T> State<T>.extractValue(): T {
    return this.value
}

fun State<*>.unwrapValue(): Any? {
    return extractValue()
}

// Returns the stored value and clears it, so it is consumed only once.
fun popSavedValue(handle: SavedStateHandle, key: String): Any? {
    // A key holding null reads the same as an absent key, so callers never get a stored null.
    val value = handle.get<Any>(key) ?: return null
    handle.set<Any?>(key, null)
    return value
}
