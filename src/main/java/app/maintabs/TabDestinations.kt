/*
 * Maps each main tab to its navigation destination and maps destinations back to tabs.
 */
package app.maintabs

import app.appusage.AppUsageDestination
import app.dataplan2.DataPlanLandingDestination
import app.deviceusage.DeviceUsageDestination
import app.more.navigation.MoreDestination

object TabDestinations {
    fun destinationFor(tab: MainTab): Any = when (tab) {
        MainTab.DataPlan -> DataPlanLandingDestination
        MainTab.DeviceUsage -> DeviceUsageDestination.default
        MainTab.AppUsage -> AppUsageDestination
        MainTab.More -> MoreDestination
    }

    /**
     * The device usage destination is matched by type, so any instance maps to its tab. The other
     * destinations are matched by equality, and anything else gives null.
     */
    fun tabFor(destination: Any): MainTab? = when (destination) {
        DataPlanLandingDestination -> MainTab.DataPlan
        is DeviceUsageDestination -> MainTab.DeviceUsage
        AppUsageDestination -> MainTab.AppUsage
        MoreDestination -> MainTab.More
        else -> null
    }
}
