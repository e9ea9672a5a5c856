/*
 * Drives the setup and navigation flow by tracking the current screen and the onboarding status,
 * and exposes both as a combined NavigationUiState. That state also carries the screen's position
 * in a fixed ordering. Each call to setCurrentScreen, and each change to onboardingStatus, is
 * recomputed on the Default dispatcher. Both derived flows start eagerly, so their values can be
 * read synchronously as soon as the object is built. Field order matters, because
 * navigationState's initial value is built from screenOrder and onBoardingFlow during
 * construction.
 */
package com.dalvivik.android.datacounter.feature.navigation

import android.app.Application
import android.os.PowerManager
import androidx.lifecycle.viewModelScope
import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import com.dalvivik.android.datacounter.viewmodel.ApplicationAnalyticsViewModel
import compat.NotificationSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import remoteconfig.RemoteConfig

class NavigationViewModel(
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper,
    private val remoteConfig: RemoteConfig,
    private val pm: PowerManager,
    application: Application,
) : ApplicationAnalyticsViewModel(application, firebaseAnalyticsHelper) {

    val onboardingStatus = MutableStateFlow(OnboardingState.None)

    /**
     * Started eagerly with a seed taken from onboardingStatus, so isOnBoardingRequired can read a
     * current value without any collector.
     */
    val onBoardingFlow = onboardingStatus.map { it == OnboardingState.OnBoarding }
        .stateIn(viewModelScope, SharingStarted.Eagerly, onboardingStatus.value == OnboardingState.OnBoarding)

    private val _currentScreen = MutableStateFlow<Screen>(Screen.Welcome)

    val currentScreen: StateFlow<Screen>
        get() = _currentScreen

    /**
     * Welcome, Finish and Settings are absent from screenOrder, so their currentIndex is -1. With
     * notifications available, Usage gives index 3 of totalCount 7; without them, it gives 2 of 6.
     */
    private fun createNavigationState(
        currentScreen: Screen,
        onBoarding: Boolean
    ): NavigationUiState = NavigationUiState(
        currentScreen = currentScreen,
        onBoarding = onBoarding,
        currentIndex = screenOrder.indexOf(currentScreen),
        totalCount = screenOrder.size,
    )

    /**
     * Plan's successor is fixed once, at construction, by notification support. Finish and
     * Settings have no entry, so looking them up returns null.
     */
    val nextScreens = mapOf(
        Screen.Welcome to Screen.Permissions,
        Screen.Permissions to Screen.Plan,
        Screen.Plan to if (NotificationSupport.isAvailable()) Screen.Notifications else Screen.Usage,
        Screen.Notifications to Screen.Usage,
        Screen.Usage to Screen.Data,
        Screen.Data to Screen.Finish,
        Screen.Review to Screen.Dashboard,
        Screen.Dashboard to Screen.Settings
    )

    // Must be initialised before navigationState, whose initial value reads it
    private val screenOrder = buildList {
        add(Screen.Permissions)
        add(Screen.Plan)
        if (NotificationSupport.isAvailable()) {
            add(Screen.Notifications)
        }
        add(Screen.Usage)
        add(Screen.Data)
        add(Screen.Review)
        add(Screen.Dashboard)
    }

    /**
     * Either source changing triggers a new state.
     */
    val navigationState: StateFlow<NavigationUiState> = combine(
        _currentScreen,
        onBoardingFlow
    ) { screen, isOnBoarding -> createNavigationState(screen, isOnBoarding) }
        .flowOn(Dispatchers.Default)
        .stateIn(viewModelScope, SharingStarted.Eagerly, createNavigationState(currentScreen.value, onBoardingFlow.value))

    fun setCurrentScreen(screen: Screen) {
        _currentScreen.value = screen
    }

    /**
     * Checks whether this app's package is exempt from battery optimizations.
     */
    fun isBatteryOptimizationIgnored() =
        pm.isIgnoringBatteryOptimizations(getApplication<Application>().packageName)

    /**
     * True when remote config forces navigation visible, or when the status is anything other than
     * OnBoarding.
     */
    fun isOnBoardingRequired(): Boolean {
        return remoteConfig.isNavigationAlwaysVisible() || !onBoardingFlow.value
    }
}
