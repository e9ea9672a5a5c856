package appusage

/**
 * What the warnings service shows: whether the popup is up, what it warns about, and how much of
 * the plan is used (percent), for the popup's text.
 */
data class DataWarningServiceState(
    val isWarningVisible: Boolean = false,
    val warningLevel: WarningType = WarningType.HeavyApp,
    val usedPercent: Int = 0,
)
