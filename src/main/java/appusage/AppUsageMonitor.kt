package appusage

import app.analytics3.FirebaseAnalyticsHelper
import app.datausage.DataWarningToggleRepository
import app.datausage.EventBodyParser
import app.datausage.UrlUnlockChecker
import app.datausage.UrlUnlocker
import app.interception.Analytics
import app.traffic2.UuidStore
import app.usage3.AuthTokenInterceptor
import datausage.plan.DataUsageStateProvider
import datausage.usecase.GetAppUsageUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import network.NetworkType
import network.NetworkTypeProvider
import warningservice.WarningServiceController

/**
 * Decides when the smart data warning pops up, for WarningsAccessibilityService and
 * DataWarningPopupActivity (one instance shared by both). An app brought to the foreground gets
 * the warning when the service and the feature are on, the phone is on mobile data and the plan
 * usage has reached the user's threshold; each app is warned about once while the service runs.
 * [urlEvents] tells the service what to do once the popup has closed with its positive action.
 */
class AppUsageMonitor(
    private val firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val dataUsageStateProvider: DataUsageStateProvider,
    private val serviceStateRepository: DataWarningToggleRepository,
    private val getAppUsageUseCase: GetAppUsageUseCase,
    private val networkTypeProvider: NetworkTypeProvider,
    private val scope: CoroutineScope,
    private val warningServiceController: WarningServiceController,
    private val eventBodyParser: EventBodyParser,
    private val json: Json,
    private val analytics: Analytics,
    private val urlUnlocker: UrlUnlocker,
    private val authInterceptor: AuthTokenInterceptor,
    private val urlUnlockChecker: UrlUnlockChecker,
    private val uuidStore: UuidStore,
) {
    private val state = MutableStateFlow(DataWarningServiceState())
    val uiState: StateFlow<DataWarningServiceState> = state.asStateFlow()

    // One slot of buffer, so the event is kept while the service's collector is busy.
    private val events = MutableSharedFlow<WarningType>(extraBufferCapacity = 1)
    val urlEvents: Flow<WarningType> = events.asSharedFlow()

    /** The page the heavy-page warning is about, reopened at the site's start when left. */
    var baseUrl: String = ""
        private set

    /** The app in the foreground, the one the warning is about. */
    var currentPackageName: String = ""
        private set

    private val warnedPackages = mutableSetOf<String>()

    // Set when the user leaves a heavy app: the app shown next is the home screen, not warned about.
    private var leavingApp = false

    fun startServiceMonitoring() {
        warningServiceController.onServiceStarted()
    }

    fun stopServiceMonitoring() {
        warningServiceController.onServiceStopped()
        warnedPackages.clear()
        state.update { it.copy(isWarningVisible = false) }
    }

    fun handleAppOpened(appPackageName: String) {
        // Repeated window changes of the same app are one opening.
        if (appPackageName == currentPackageName) return
        currentPackageName = appPackageName
        if (leavingApp) {
            leavingApp = false
            warnedPackages += appPackageName
        }
        if (appPackageName in warnedPackages) return
        scope.launch {
            val usedPercent = warningPercent() ?: return@launch
            warnedPackages += appPackageName
            state.value = DataWarningServiceState(
                isWarningVisible = true,
                warningLevel = WarningType.HeavyApp,
                usedPercent = usedPercent,
            )
        }
    }

    /**
     * The user stays: the popup closes, and a heavy page stays unlocked for a day so that it is
     * not warned about again.
     */
    fun onHeavyUrlDismissed() {
        val current = state.value
        state.value = current.copy(isWarningVisible = false)
        if (current.warningLevel == WarningType.HeavyUrl && baseUrl.isNotEmpty()) {
            scope.launch { urlUnlocker.unlockUrl(baseUrl) }
        }
    }

    /** The user leaves: the popup closes and the service acts on what it warned about. */
    fun emitPendingUrlEvent() {
        val current = state.value
        state.value = current.copy(isWarningVisible = false)
        leavingApp = current.warningLevel == WarningType.HeavyApp
        events.tryEmit(current.warningLevel)
    }

    /**
     * The plan usage in percent when a warning is due: the service and the feature are on, the
     * phone is on mobile data and the usage has reached the threshold. Null otherwise.
     */
    private suspend fun warningPercent(): Int? {
        if (!serviceStateRepository.observeEnabled().first()) return null
        if (networkTypeProvider.getNetworkType() != NetworkType.Mobile) return null
        val warning = dataUsageStateProvider.getState().value.value?.dataWarningState ?: return null
        return warning.percent.takeIf { warning.isEnabled && it >= warning.value }
    }
}
