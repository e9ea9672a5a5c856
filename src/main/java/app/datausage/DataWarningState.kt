package app.datausage

/**
 * The smart data warning shown on the plan screen: whether it is on, its threshold value, and how
 * much of the plan is used, in percent.
 */
data class DataWarningState(
    val isEnabled: Boolean,
    val value: Int,
    val percent: Int,
)
