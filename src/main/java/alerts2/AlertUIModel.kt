/*
 * Editable, display-side form of one alert: the quota kept as the text the user typed, its unit,
 * its kind, and enabled and reached flags. The with-methods return modified copies, hasValidQuota
 * checks that the text parses as a number, and toDisplayString joins the quota and a unit symbol.
 * The companion supplies a blank default and sample alerts.
 */
package alerts2

import alerts2.AlertConfig.AlertValueType

data class AlertUIModel(
        val quota: String,
        val quotaUnits: AlertValueType,
        val alertNotificationType: AlertNotificationType,
        val isEnabled: Boolean,
        /**
         * Flag used to indicate the alert has been reached.
         */
        val isReached: Boolean = false
) {
        /**
         * Returns a copy; the receiver is left unchanged, and every other field, including
         * isReached, carries over.
         */
        fun withQuota(quota: String): AlertUIModel {
                return copy(quota = quota)
        }

        fun withQuotaUnits(quotaUnits: AlertValueType): AlertUIModel {
                return copy(quotaUnits = quotaUnits)
        }

        /**
         * An empty quota counts as valid, so a blank field passes; otherwise the text must parse
         * as a Double, so "4.4" passes and "4,4" or "4.4GB" do not.
         */
        fun hasValidQuota(): Boolean {
                return if (this.quota == "") {
                        true
                } else {
                        this.quota.toDoubleOrNull() != null
                }
        }

        /**
         * Appends the unit symbol straight after the text with no space, e.g. quota "520" in MB
         * gives "520MB" and "28" in PERCENT gives "28%"; any other unit value throws.
         */
        fun toDisplayString(): String {
                return buildString {
                        append(quota)
                        append(
                                when (quotaUnits) {
                                        AlertValueType.GB -> "GB"
                                        AlertValueType.MB -> "MB"
                                        AlertValueType.PERCENT -> "%"
                                        else -> throw IllegalAccessException("Un know alert type ${quotaUnits}")
                                }
                        )
                }
        }

        companion object {
                /**
                 * Blank, disabled daily alert in GB; hasValidQuota accepts its empty quota.
                 */
                val DEFAULT = AlertUIModel(
                        quota = "",
                        quotaUnits = AlertValueType.GB,
                        alertNotificationType = AlertNotificationType.Daily,
                        isEnabled = false,
                        isReached = false
                )

                fun getDefault() = DEFAULT

                /**
                 * Three enabled daily samples, one per unit: 4.4 GB, 520 MB and 28 %.
                 */
                fun getDefaultAlerts(): List<AlertUIModel> {
                        return listOf(
                                AlertUIModel(
                                        quota = "4.4", quotaUnits = AlertValueType.GB,
                                        alertNotificationType = AlertNotificationType.Daily,
                                        isEnabled = true, isReached = false
                                ),
                                AlertUIModel(
                                        quota = "520", quotaUnits = AlertValueType.MB,
                                        alertNotificationType = AlertNotificationType.Daily,
                                        isEnabled = true, isReached = false
                                ),
                                AlertUIModel(
                                        quota = "28", quotaUnits = AlertValueType.PERCENT,
                                        alertNotificationType = AlertNotificationType.Daily,
                                        isEnabled = true, isReached = false
                                )
                        )
                }

                fun getDefaultDailyAlert(): AlertUIModel {
                        return AlertUIModel(
                                quota = "4.4", quotaUnits = AlertValueType.GB,
                                alertNotificationType = AlertNotificationType.Daily,
                                isEnabled = true, isReached = false
                        )
                }
        }
}
