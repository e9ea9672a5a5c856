/*
 * Holds the immutable UI state for the landing screen; the mode chooses which network's plan
 * progress the derived properties expose.
 */
package app.widget.config

import app.plan.DataPlanProgress
import com.bravodor.feature.datausage.domain.model.DataUsageBreakdown
import widget3.WidgetDataPlanProgress

data class WidgetLandingState(
    val widgetIds: List<Int> = listOf(),
    val widgetDataPlanProgress: WidgetDataPlanProgress? = null,
    val dataUsageBreakdown: DataUsageBreakdown? = null,
    val mode: LandingMode = LandingMode.Mobile,
    val selectedWidgetId: Int = -1,
    val selectedWidgetIdentifier: Int = -1,
) {
    enum class LandingMode {
        Mobile,
        Wifi,
    }

    /**
     * In Mobile mode this is the used fraction and in Wifi mode the remaining fraction. Either
     * falls back to 0f when there is no progress or no plan for that network.
     */
    val progressFraction: Float
        get() {
            return when (mode) {
                LandingMode.Mobile -> widgetDataPlanProgress?.mobileDataPlanProgress?.usedFraction ?: 0f
                LandingMode.Wifi -> widgetDataPlanProgress?.wifiDataPlanProgress?.remainingFraction ?: 0f
            }
        }

    /**
     * Returns the same plan that progressFraction reads from, or null when there is none.
     */
    val dataPlan: DataPlanProgress?
        get() = when (mode) {
            LandingMode.Mobile -> {
                widgetDataPlanProgress?.mobileDataPlanProgress
            }
            LandingMode.Wifi -> {
                widgetDataPlanProgress?.wifiDataPlanProgress
            }
        }
}
