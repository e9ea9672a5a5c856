/*
 * Bundles the callbacks the app usage details screen invokes, each defaulting to a no-op.
 */
package app.datausage.viewmodel

data class AppUsageDetailsActions(
    val onRetryButtonClick: () -> Unit = {},
    val onBackButtonClick: () -> Unit = {},
    val onModeChange: (AppUsageDetailsState.UsageMode) -> Unit = {},
    val onOptInClick: () -> Unit = {},
)
