/*
 * Picks the app's first navigation from the onboarding, purchase, remembered-tab and
 * usage-permission flags. toUiState checks needsPermissionPrompt first and, when it holds, returns
 * only the onboarding graph. Otherwise navigation starts at the data plan landing destination,
 * with an optional remembered tab and an optional fallback screen for missing permissions.
 */
package app.main

import app.dataplan2.DataPlanLandingDestination
import app.maintabs.MainTab
import app.maintabs.RememberedMainTabSettings
import app.maintabs.TabDestinations
import app.onboarding.OnboardingV2NavigationGraph
import app.permissions.phonestate.PhoneStateGuideDestination
import onboarding.usageaccess.UsageAccessDestination

object HomeUiStates {
    fun toUiState(
        shouldShowOnBoarding: Boolean,
        purchaseState: Boolean,
        rememberedTabSettings: RememberedMainTabSettings,
        hasUsagePermission: Boolean,
        supportsUsageStats: Boolean,
    ): InitialNavigation {

        if (needsPermissionPrompt(shouldShowOnBoarding, purchaseState)) {
            return InitialNavigation(OnboardingV2NavigationGraph)
        }

        return InitialNavigation(
            DataPlanLandingDestination,
            rememberedTab(false, rememberedTabSettings),
            fallbackScreen(hasUsagePermission, supportsUsageStats),
        )
    }

    fun fallbackScreen(
        hasUsagePermission: Boolean,
        supportsUsageStats: Boolean,
    ) = when {
        // Usage access is checked first, so with both missing the usage access screen wins; null
        // means no fallback screen.
        !hasUsagePermission -> UsageAccessDestination
        !supportsUsageStats -> PhoneStateGuideDestination
        else -> null
    }

    fun rememberedTab(
        shouldShowOnBoarding: Boolean,
        settings: RememberedMainTabSettings,
    ) = if (!shouldShowOnBoarding && settings.rememberTabEnabled && settings.selectedTab != MainTab.DataPlan) {
        TabDestinations.destinationFor(settings.selectedTab)
    } else {
        null
    }

    /**
     * Example: onboarding pending with purchaseState false gives true; purchaseState true gives
     * false.
     */
    fun needsPermissionPrompt(
        shouldShowOnBoarding: Boolean,
        purchaseState: Boolean,
    ) = shouldShowOnBoarding && !purchaseState
}
