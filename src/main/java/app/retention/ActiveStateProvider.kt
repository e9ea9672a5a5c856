/*
 * Turns the data warning service's active flag into a retention tracker state by reading one value
 * from the repository's flow.
 */
package app.retention

import app.datausage.DataWarningToggleRepository
import kotlinx.coroutines.flow.first
import retention2.StateProvider
import retention2.TrackerState

class ActiveStateProvider(
	private val serviceStateRepository: DataWarningToggleRepository,
) : StateProvider {

	override suspend fun currentState(): TrackerState {
		// first() suspends until the flow emits its first value.
		val isActive = serviceStateRepository.observeServiceActive().first()
		return if (isActive) TrackerState.Active else TrackerState.Inactive
	}
}
