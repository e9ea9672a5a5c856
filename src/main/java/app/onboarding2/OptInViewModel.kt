/*
 * Keeps opt-in state in step with the data collection helper; granting or denying updates the
 * helper first, then marks the answer as given with the matching grant flag.
 */
package app.onboarding2

import androidx.lifecycle.ViewModel
import app.traffic2.DataCollectionHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OptInViewModel(
  private val dataCollectionHelper: DataCollectionHelper,
) : ViewModel() {
  /**
   * Both flags start from the same helper value, so collection that is already enabled counts as
   * answered yes, and disabled counts as not answered.
   */
  private val state = MutableStateFlow(
    OptInState(
      answerGiven = dataCollectionHelper.isDataCollectionEnabled(),
      optInGranted = dataCollectionHelper.isDataCollectionEnabled(),
    ),
  )

  val uiState = state.asStateFlow()

  fun grantOptIn() {
    dataCollectionHelper.enableDataCollection()
    state.update { it.copy(answerGiven = true, optInGranted = true) }
  }

  fun denyOptIn() {
    dataCollectionHelper.disableDataCollection()
    state.update { it.copy(answerGiven = true, optInGranted = false) }
  }
}
