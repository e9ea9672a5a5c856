/*
 * Supplies the start navigation and records tab choices. uiState reads the onboarding flag,
 * purchase state, remembered tab settings and usage permission status, then hands them to
 * HomeUiStates.toUiState. navigateTo maps a destination back to its tab and stores it, so later
 * uiState calls can restore that tab.
 */
package app.main

import android.app.Application
import app.analytics3.FirebaseAnalyticsHelper
import app.billing2.BillingProductRepository
import app.maintabs.MainTabStore
import app.maintabs.TabDestinations
import app.netusage.UsagePermissionFlow
import settings.AppSettings

class HomeViewModel(
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    application: Application,
    private val appSettingsRepository: MainTabStore,
    private val appSettings: AppSettings,
    private val billingRepository: BillingProductRepository,
    private val permissionsRepository: UsagePermissionFlow
) : AppAnalyticsViewModel(application, firebaseAnalyticsHelper) {


    fun uiState(): InitialNavigation {
        return HomeUiStates.toUiState(appSettings.shouldShowOnBoarding(), billingRepository.purchasesState.value as Boolean, appSettingsRepository.getRememberedSettings(), permissionsRepository.hasUsagePermission(), permissionsRepository.isUsageStatsSupported())
    }

    fun navigateTo(destination: Any) {
        // A destination with no matching tab returns early and leaves the stored selection
        // unchanged.
        val tab = TabDestinations.tabFor(destination) ?: return
        appSettingsRepository.selectTab(tab)
    }
}
