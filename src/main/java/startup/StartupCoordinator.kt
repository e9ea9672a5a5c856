package startup

import android.content.Context
import app.preferences.Settings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import settings.AppSettings

/**
 * Start-up coordinator that the application holds for the life of the process (its dataSyncHelper
 * field). Built by [StartupCoordinatorFactory]; the data plan config observer is set after
 * construction by [StartupCoordinatorInjector]. The application calls no member of it.
 */
class StartupCoordinator(
    private val context: Context,
    private val appPreferences: AppSettings,
    private val appScope: CoroutineScope,
    private val defaultDispatcher: CoroutineDispatcher,
) {
    lateinit var dataPlanConfigObserver: Settings
}
