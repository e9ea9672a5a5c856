/*
 * Maps a setup-list feature kind to the screen it opens by calling navigate with that feature's
 * route.
 */
package app.onboarding.setuplist

import androidx.navigation.NavController
import app.alerts.ui.usageAlertsDestination
import app.veltara.DataSaveScreens
import app.insights.usageInsightsDestination
import app.setuplist.components.FeaturePermission.FeatureKind
import app.widget.homeScreenWidgetDestination

fun NavController.navigateToSetupItem(id: FeatureKind) {
	when (id) {
		FeatureKind.DataSaveMode -> navigate(route = DataSaveScreens.createDataSaveInfo())
		FeatureKind.UsageAlerts -> navigate(route = usageAlertsDestination())
		FeatureKind.UsageInsights -> navigate(route = usageInsightsDestination())
		FeatureKind.HomeScreenWidget -> navigate(route = homeScreenWidgetDestination())
		// AlwaysOnSupport has no destination here, so this branch leaves navigation unchanged.
		FeatureKind.AlwaysOnSupport -> {}
	}
}
