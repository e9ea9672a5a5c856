package navigation

import android.os.Bundle
import androidx.navigation.NavType
import androidx.savedstate.read

/**
 * An implementation of [ArgsAccessor] that reads arguments from a saved-state [Bundle].
 *
 * Values are only returned for arguments that have a type in the provided [typeMap].
 *
 * @property savedState The [Bundle] containing the navigation arguments.
 * @property typeMap A map where keys are argument names and values are the
 *   corresponding [NavType] used to read them.
 */
internal class SavedStateArgs(
    private val savedState: Bundle,
    private val typeMap: Map<String, NavType<*>>,
) : ArgsAccessor() {
    /**
     * Checks if an argument with the given [key] exists in the [savedState].
     * @param key The key of the argument to check.
     * @return `true` if the argument is present, `false` otherwise.
     */
    override operator fun contains(key: String): Boolean {
        // Checks the bundle alone, so a key with no entry in typeMap can be contained here and
        // still read as null from get.
        return savedState.read { contains(key) }
    }

    /**
     * Retrieves the value of an argument with the given [key] from the [savedState].
     * The value is read using the [NavType] associated with the [key] in the [typeMap].
     * @param key The key of the argument to retrieve.
     * @return The value of the argument, or `null` if the key has no type in [typeMap].
     */
    override operator fun get(key: String): Any? {
        // Keys missing from typeMap return null without reading the bundle; the NavType decides
        // how the stored value is decoded.
        return typeMap[key]?.get(savedState, key)
    }
}
