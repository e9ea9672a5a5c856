package appusage

/**
 * The popup's three buttons: positive leaves the heavy app or page, negative closes the popup and
 * stays, neutral opens the app's settings.
 */
data class DataWarningActions(
    val onPositiveButtonClick: () -> Unit,
    val onNegativeButtonClick: () -> Unit,
    val onNeutralButtonClick: () -> Unit,
)
