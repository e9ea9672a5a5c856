/*
 * Maps a stored alert config to its UI model, turning the byte value back into the chosen unit and
 * formatting it as quota text.
 */
package alerts2

import alerts2.AlertConfig.AlertValueType
import formatting.ByteSizeFormatter

fun formatAlertValue(
        alertValue: Long,
        alertValueType: AlertValueType,
        isEnabled: Boolean
): String {
        // -1 or a disabled alert gives an empty quota. Bytes are divided by 1024^3 for GB or
        // 1024^2 for MB, e.g. 536870912 in GB gives 0.5; PERCENT passes through.
        return if (alertValue != -1L && isEnabled) {
                when (alertValueType) {
                        AlertValueType.GB -> alertValue.toDouble() / 1073741824L
                        AlertValueType.MB -> alertValue.toDouble() / 1048576L
                        AlertValueType.PERCENT -> alertValue.toDouble()
                        else -> throw IllegalAccessException("Un know alert type $alertValueType")
                }.let {
                        ByteSizeFormatter.format(it)
                }
        } else ""
}

fun AlertConfig.formatAlertValueFor(): String {
        return formatAlertValue(value, alertValueType, isEnabled)
}

fun AlertConfig.toAlertUiModel(alertNotificationType: AlertNotificationType): AlertUIModel {
        return AlertUIModel(
                quota = formatAlertValueFor(),
                quotaUnits = alertValueType,
                alertNotificationType = alertNotificationType,
                isEnabled = isEnabled,
                isReached = false
        )
}
