/*
 * Pairs the Wi-Fi and mobile DataPlanProgress values in one immutable value.
 */
package widget3

import app.plan.DataPlanProgress

data class WidgetDataPlanProgress(
  val wifiDataPlanProgress: DataPlanProgress,
  val mobileDataPlanProgress: DataPlanProgress,
)
