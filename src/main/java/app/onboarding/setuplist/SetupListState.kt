/*
 * Immutable snapshot of the setup checklist: one granted flag per step, the loaded plan,
 * data-warning and alert settings, and a nonce used to shake the usage-insights step.
 */
package app.onboarding.setuplist

import alerts2.AlertSettings
import alerts2.AlertUIModel
import app.datausage.VeltaRaInfo
import app.plan.DataPlanConfig

/**
 * Every default is false, null or empty, so a fresh instance shows every step as incomplete.
 */
data class SetupListState(
    val usageInsightsGranted: Boolean = false,
    val dataSaveModeGranted: Boolean = false,
    val usageAlertsGranted: Boolean = false,
    val usageAlertsPermissionGranted: Boolean = false,


    val homeScreenWidgetGranted: Boolean = false,
    val alwaysOnSupportGranted: Boolean = false,

    val dataPlan: DataPlanConfig? = null,
    val veltaRaInfo: VeltaRaInfo? = null,
    val alertsConfig: AlertSettings? = null,
    val alertUIModels: List<AlertUIModel> = listOf(),

    val usageInsightsShakeNonce: Int = 0
)
