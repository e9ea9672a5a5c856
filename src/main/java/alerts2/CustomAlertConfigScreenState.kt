/*
 * Screen state for editing the custom alerts: the list, an unsaved-changes flag and whether saving
 * is allowed.
 */
package alerts2

data class CustomAlertConfigScreenState(
        val alerts: List<AlertUIModel>,
        val isDirty: Boolean,
        val isSaveButtonEnabled: Boolean
) {
        companion object {
                fun getDefault(): CustomAlertConfigScreenState {
                        return DEFAULT
                }

                /**
                 * Starts with no alerts, clean, and save enabled.
                 */
                private val DEFAULT = CustomAlertConfigScreenState(
                        alerts = listOf(),
                        isDirty = false,
                        isSaveButtonEnabled = true
                )
        }
}
