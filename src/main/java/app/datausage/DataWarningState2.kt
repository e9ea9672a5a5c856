/*
 * Exposes the repository's enabled flag as a flow that drops consecutive repeated values.
 */
package app.datausage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class DataWarningState2(
    private val stateRepository: DataWarningToggleRepository
) {
    fun getState(): Flow<Boolean> {
        return stateRepository.observeEnabled().distinctUntilChanged()
    }
}
