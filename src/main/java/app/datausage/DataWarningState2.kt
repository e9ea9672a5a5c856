package app.datausage

import kotlinx.coroutines.flow.Flow

class DataWarningState2(
    private val stateRepository: DataWarningToggleRepository
) {
    /**
     * Returns the repository's toggle state after passing it through Qc.i_2.r.
     */
    fun getState(): Flow<Boolean> {
        return Qc.i_2.r(stateRepository.getState())
    }
}
