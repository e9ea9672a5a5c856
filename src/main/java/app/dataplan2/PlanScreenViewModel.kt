/*
 * Gives the plan screen its data. The provider's state is passed through unchanged as
 * serviceState, and the widget banner's visibility becomes a StateFlow kept in viewModelScope.
 * Dismissing the banner calls the banner controller inside a coroutine, and event logging comes
 * from BaseAnalyticsViewModel.
 */
package app.dataplan2

import androidx.lifecycle.viewModelScope
import app.analytics3.FirebaseAnalyticsHelper
import app.datausage.DataWarningState2
import app.main.BaseAnalyticsViewModel
import app.widget.datausage.BannerRevealController
import app.widget.datausage.BannerVisibilityProvider
import datausage.plan.DataUsageStateProvider
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PlanScreenViewModel(
    planScreenStateProvider: DataUsageStateProvider,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    observeServiceStateUseCase: DataWarningState2,
    observeWidgetBannerVisibilityUseCase: BannerVisibilityProvider,
    private val dismissWidgetBannerUseCase: BannerRevealController
    ):BaseAnalyticsViewModel(
        firebaseAnalyticsHelper = firebaseAnalyticsHelper
    ) {
    private val dataWarningServiceState = observeServiceStateUseCase.getState()
    private val planScreenState  = planScreenStateProvider.getState()


    /**
     * Reads false until the visibility flow first emits. WhileSubscribed() stops the upstream once
     * the UI stops collecting and restarts it for the next collector.
     */
    val widgetBannerVisible = observeWidgetBannerVisibilityUseCase
        .bannerVisibility()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = false
        )
    fun dismissWidgetBanner() {
        // Launched in viewModelScope, so the controller call is cancelled if the ViewModel is
        // cleared before it finishes.
        viewModelScope.launch {
            dismissWidgetBannerUseCase.revealBanner()
        }
    }
    val serviceState
        get() = planScreenState
}
