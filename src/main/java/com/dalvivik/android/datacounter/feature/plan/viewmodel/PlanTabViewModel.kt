/*
 * Exposes the plan screen's UI state, taken unchanged from PlanScreenStateProvider, as a
 * StateFlow, and hands the analytics helper to its base class.
 */
package com.dalvivik.android.datacounter.feature.plan.viewmodel

import com.dalvivik.android.datacounter.utils.analytics.FirebaseAnalyticsHelper
import com.dalvivik.android.datacounter.viewmodel.AnalyticsViewModel
import kotlinx.coroutines.flow.StateFlow
import planrepository.PlanScreenStateProvider
import planscreen.PlanScreenState
import uistate.UiState

class PlanTabViewModel(
    planScreenStateProvider: PlanScreenStateProvider,
    firebaseAnalyticsHelper: FirebaseAnalyticsHelper
) : AnalyticsViewModel(firebaseAnalyticsHelper) {
    val planScreenState: StateFlow<UiState<PlanScreenState>> = planScreenStateProvider.planScreenState()
}
