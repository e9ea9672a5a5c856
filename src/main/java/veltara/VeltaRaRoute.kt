package veltara

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.veltara.DataSaveScreens
import app.veltara.DataWarningConfigureScreen
import app.veltara.VeltaRaViewModel
import ui.accessibilityguide.AccessibilityGuideDestination

/**
 * Hosts the smart data warning configuration screen with its view model. Turning the feature on
 * while the warnings service is off also opens the accessibility guide, since the warnings need
 * the service.
 */
@Composable
internal fun VeltaRaRoute(
    navController: NavController,
    destination: DataWarningConfigurationDestination,
    viewModel: VeltaRaViewModel = hiltViewModel(),
) {
    val state by viewModel.screenState.collectAsStateWithLifecycle(initialValue = null)
    val enabled by viewModel.serviceState.collectAsStateWithLifecycle(initialValue = false)

    state?.let { screenState ->
        DataWarningConfigureScreen(
            state = screenState,
            enabled = enabled,
            onFeatureEnableChange = { enable ->
                viewModel.updateEnabled(enable, destination.entryPoint)
                if (enable && !enabled) {
                    navController.navigate(AccessibilityGuideDestination())
                }
            },
            onThresholdChange = viewModel::updateThreshold,
            onBackButtonClicked = { navController.popBackStack() },
            onLearnMoreClick = { navController.navigate(DataSaveScreens.createDataSaveInfo()) },
        )
    }
}
