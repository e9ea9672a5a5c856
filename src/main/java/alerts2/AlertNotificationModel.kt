/*
 * Value object for one alert notification: the quota as text and in bytes, a start time, its unit
 * and which kind of alert fired.
 */
package alerts2

import alerts2.AlertConfig.AlertValueType

data class AlertNotificationModel(
        val quotaString: String,
        val quotaBytes: Long,
        val startTime: Long,
        val quotaUnits: AlertValueType,
        val alertNotificationModel: AlertNotificationType,
) {
        /**
         * Compares all five properties, the same set a data class would use.
         */
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false

                other as AlertNotificationModel

                if (quotaString != other.quotaString) return false
                if (quotaBytes != other.quotaBytes) return false
                if (startTime != other.startTime) return false
                if (quotaUnits != other.quotaUnits) return false
                return alertNotificationModel == other.alertNotificationModel
        }

        /**
         * Agrees with equals field by field; enums add their ordinal, so reordering either enum
         * changes hash values but not equality.
         */
        override fun hashCode(): Int {
                var result = quotaString.hashCode()
                result = 31 * result + quotaBytes.hashCode()
                result = 31 * result + startTime.hashCode()
                result = 31 * result + quotaUnits.ordinal
                result = 31 * result + alertNotificationModel.ordinal
                return result
        }
}
