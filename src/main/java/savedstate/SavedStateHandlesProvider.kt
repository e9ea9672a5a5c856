package savedstate

import O3.c_2
import O3.f_2
import O3.j_2
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.w_2
import androidx.lifecycle.z_2
import savedstate.F_2
import savedstate.x_2

/**
 * Saved state provider for the `SavedStateHandle`s held by the ViewModel of the given
 * view model store owner. It also keeps the restored state until each handle consumes it.
 */
class SavedStateHandlesProvider(
    private val savedStateRegistry: f_2,
    viewModelStoreOwner: F_2
) : f_2.b_2 {

    private val viewModelLazy: Lazy<x_2> = lazy {
        createViewModel(viewModelStoreOwner)
    }

    private val viewModel by viewModelLazy

    private var restored = false
    private var restoredState: Bundle? = null

    override fun a(): Bundle {
        val savedStateBundle = bundleOf()
        val writer = j_2.a(savedStateBundle)
        // Carry over restored state that no handle has consumed yet, so saving again before
        // consumption does not lose it.
        restoredState?.let { j_2.b(writer, it) }
        viewModel.g()
            .onEach { (key, handle) ->
                val handleKey = key as String
                val handleSavedState = (handle as w_2).c().a()
                if (!c_2.v(c_2.a(handleSavedState))) {
                    j_2.p(writer, handleKey, handleSavedState)
                }
            }
        // Clearing the flag makes the next performRestore read the registry again and merge it in.
        restored = false
        return savedStateBundle
    }

    fun consumeRestoredStateForKey(key: String): Bundle? {
        performRestore()
        val state = restoredState ?: return null
        if (!c_2.b(c_2.a(state), key)) {
            return null
        }
        // A key without a bundle is handed out as an empty bundle
        val result = c_2.q(c_2.a(state), key) ?: bundleOf().also { j_2.a(it) }
        // The key is removed, so each key's restored state is handed out at most once.
        j_2.u(j_2.a(state), key)
        if (c_2.v(c_2.a(state))) {
            restoredState = null
        }
        return result
    }

    fun performRestore() {
        // Restoring runs once per save cycle; later calls keep the merged state as it is.
        if (!restored) {
            val newState = savedStateRegistry.a(RESTORE_KEY)
            val mergedState = bundleOf()
            val writer = j_2.a(mergedState)
            // Unconsumed earlier state is kept, and the registry's state is written into the same
            // bundle after it.
            restoredState?.let { j_2.b(writer, it) }
            if (newState != null) {
                j_2.b(writer, newState)
            }
            restoredState = mergedState
            restored = true
            // Makes sure the ViewModel is created once the state is restored
            viewModel
        }
    }

    private companion object {
        private fun createViewModel(viewModelStoreOwner: F_2) =
            z_2.e(viewModelStoreOwner)
        /**
         * Registry key under which this provider's bundle is stored and read back.
         */
        private const val RESTORE_KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider"
    }
}
