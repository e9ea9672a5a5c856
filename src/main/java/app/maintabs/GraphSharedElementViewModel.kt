package app.maintabs

import androidx.lifecycle.ViewModel
import designsystem.animations.SharedElementProgress

/**
 * Holds one shared element progress for all destinations of a navigation graph, so that it
 * survives moving between them. The argument is the progress animation's duration in ms.
 */
class GraphSharedElementViewModel(durationMillis: Int) : ViewModel() {
    val progress: SharedElementProgress = SharedElementProgress(durationMillis)
}
