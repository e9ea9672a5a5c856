package appusage

/**
 * What the warnings service shows: whether the popup is up, what it warns about, how much of the
 * plan is used (percent) and the app it warns about (package name), for the popup's text.
 */
data class DataWarningServiceState(
    val isWarningVisible: Boolean = false,
    val warningLevel: WarningType = WarningType.HeavyApp,
    val usedPercent: Int = 0,
    val packageName: String = "",
)
