package app.datausage

import kotlinx.coroutines.flow.Flow

/**
 * Whether the data-warning service is turned on (DataWarningPreferences keeps it).
 */
interface DataWarningToggleRepository {
    fun observeEnabled(): Flow<Boolean>

    fun setEnabled(enabled: Boolean)
}
