package app.billing.ui

import kotlinx.coroutines.flow.FlowCollector

// Moves on to the next screen once the collected flow emits true.
internal class ConsentCollector(
    private val moveToNextScreen: () -> Unit
) : FlowCollector<Boolean> {
    /**
     * False values are ignored, and each true value calls the callback again.
     */
    override suspend fun emit(value: Boolean) {
        if (value) {
            moveToNextScreen()
        }
    }
}
