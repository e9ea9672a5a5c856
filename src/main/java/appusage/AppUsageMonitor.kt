package appusage

import app.analytics3.FirebaseAnalyticsHelper
import app.dataplan2.PlanScreenState
import app.datausage.DataWarningToggleRepository
import app.datausage.EventBodyParser
import app.datausage.UrlUnlockChecker
import app.datausage.UrlUnlocker
import app.interception.Analytics
import app.traffic2.UuidStore
import app.usage3.AuthTokenInterceptor
import app.veltara.event.URLCheckResponseDTO
import com.dalvivik.android.datacounter.core.Interceptor2
import com.dalvivik.android.datacounter.core.NetworkResponse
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
import logging.Logger
import network.NetworkType
import network.NetworkTypeProvider
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import warningservice.WarningServiceController

/**
 * Decides when the smart data warning pops up, for WarningsAccessibilityService and
 * DataWarningPopupActivity (one instance shared by both). An app brought to the foreground gets
 * the warning when the service and the feature are on, the phone is on mobile data (home or
 * roaming) and the plan usage has reached the user's threshold; each app is warned about once
 * while the service runs.
 * [urlEvents] tells the service what to do once the popup has closed with its positive action.
 *
 * As an [Interceptor2] of the data collection SDK it also sees the pages opened in a browser: a
 * request's body names the page (read by [EventBodyParser]) and the response says whether the
 * page is data heavy ([URLCheckResponseDTO]); a heavy page that is not unlocked gets the warning.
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
) : Interceptor2 {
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

    // Written from the service's thread and from the scope's coroutines.
    private val warnedPackages: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** The heavy page the warning is about; unlocked for a day when the user stays. */
    private var heavyUrl: String = ""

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
                packageName = appPackageName,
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
        if (current.warningLevel == WarningType.HeavyUrl && heavyUrl.isNotEmpty()) {
            val url = heavyUrl
            scope.launch { urlUnlocker.unlockUrl(url) }
        }
    }

    /** The user leaves: the popup closes and the service acts on what it warned about. */
    fun emitPendingUrlEvent() {
        val current = state.value
        state.value = current.copy(isWarningVisible = false)
        leavingApp = current.warningLevel == WarningType.HeavyApp
        events.tryEmit(current.warningLevel)
    }

    override fun onRequest(request: NetworkResponse): NetworkResponse {
        // Only the page-opened events of the browser name a page; other bodies are passed on.
        eventBodyParser.parse(request.body).getOrNull()?.let { Logger.debug("Page opened: $it") }
        return request
    }

    override fun onResponse(response: NetworkResponse): NetworkResponse {
        val result = runCatching {
            json.decodeFromString(URLCheckResponseDTO.serializer(), String(response.body, Charsets.UTF_8))
        }.getOrNull()
        if (result != null && result.isDataHeavyUrl) {
            scope.launch { onHeavyUrlOpened(result.url) }
        }
        return response
    }

    private suspend fun onHeavyUrlOpened(url: String) {
        // The checker answers true while the page is not unlocked and a warning applies on this
        // network; an unlocked page (or a failed check) shows nothing.
        if (!urlUnlockChecker.isUrlUnlocked(url).getOrDefault(false)) return
        val usedPercent = warningPercent() ?: return
        heavyUrl = url
        baseUrl = siteStart(url)
        state.value = DataWarningServiceState(
            isWarningVisible = true,
            warningLevel = WarningType.HeavyUrl,
            usedPercent = usedPercent,
            packageName = currentPackageName,
        )
    }

    /** The start page of the page's site: https://example.com/videos/1 gives https://example.com/. */
    private fun siteStart(url: String): String {
        val withScheme = if (url.contains("://")) url else "https://$url"
        val uri = runCatching { URI(withScheme) }.getOrNull() ?: return withScheme
        val host = uri.host ?: return withScheme
        return "${uri.scheme ?: "https"}://$host/"
    }

    /**
     * The plan usage in percent when a warning is due: the service and the feature are on, the
     * phone is on mobile data and the usage has reached the threshold. Null otherwise.
     */
    private suspend fun warningPercent(): Int? {
        if (!serviceStateRepository.observeEnabled().first()) return null
        // Mobile data at home or roaming; Wi-Fi and no network show nothing.
        val network = networkTypeProvider.getNetworkType()
        if (network != NetworkType.Mobile && network != NetworkType.Roaming) return null
        val warning = (dataUsageStateProvider.getState().value.value as? PlanScreenState)?.dataWarningState ?: return null
        return warning.percent.takeIf { warning.isEnabled && it >= warning.value }
    }
}
