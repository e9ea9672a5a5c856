package alerts2

data class CustomAlertConfigScreenState(
        val customAlertConfig: List<AlertConfig>,
        val isDirty: Boolean,
        val isSaveButtonEnabled: Boolean
) {
        companion object {
                fun getDefault(): CustomAlertConfigScreenState {
                        return DEFAULT
                }

                /**
                 * Starts with no alerts and with save already enabled before any edit.
                 */
                private val DEFAULT = CustomAlertConfigScreenState(
                        customAlertConfig = listOf(),
                        isDirty = false,
                        isSaveButtonEnabled = true
                )
        }
}
