package util

import javax.inject.Inject
import timber.log.Timber

/** Sets up the app's logging: the [logging.Logger] facade writes through the Timber trees planted here. */
class LogsUtil @Inject constructor() {
    /** Plants the logcat tree once per process. */
    fun initialize() {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }
}
