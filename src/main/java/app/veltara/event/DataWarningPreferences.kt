/*
 * Keeps the warnings toggle in memory, starting from the current service state, and publishes each
 * change to observers as a read-only flow.
 */
package app.veltara.event

import android.content.Context
import app.datausage.DataWarningToggleRepository
import permissions.isWarningsServiceEnabled
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class DataWarningPreferences(private val context: Context) : DataWarningToggleRepository {
    /**
     * The service state is read only once, at construction, and later changes reach observers only
     * through setEnabled.
     */
    private val enabledState = MutableStateFlow(context.isWarningsServiceEnabled())
    private val enabledFlow = enabledState.asStateFlow()

    override fun observeEnabled(): Flow<Boolean> = enabledFlow

    override fun setEnabled(enabled: Boolean) {
        // StateFlow does not emit again when the new value equals the current one.
        enabledState.value = enabled
    }
}
