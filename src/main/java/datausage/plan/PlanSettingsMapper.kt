/*
 * Converts a data plan between three forms: the editable screen state (a text amount plus a unit),
 * the DataPlanConfig domain model and the stored PlanSettings proto. Screen text goes through
 * parseAmount into bytes, and a byte limit is turned back into a formatted amount in megabytes or
 * gigabytes. Billing periods are encoded as a pair of cycle code and start value. Decoding uses
 * timeProvider only to date a daily period to today, and falls back to defaults for invalid stored
 * codes.
 */
package datausage.plan

import app.dataplan.DataPlanConfigurationState
import app.plan.Billing
import app.plan.BillingPeriod
import app.plan.DataPlanConfig
import com.bravodor.feature.datausage.domain.model.DataUnit
import com.bravodor.feature.datausage.domain.model.bytes
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import kotlinx.datetime.DayOfWeek
import proto.PlanSettings
import calendar.time.DayOfMonth
import calendar.time.TimeProvider
import calendar.time.toLocalDateTime
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParsePosition
import java.time.MonthDay
import java.util.Locale

class PlanSettingsMapper(private val timeProvider: TimeProvider) {

    private fun isUnlimited(bytes: Long): Boolean {
        return bytes >= 1073741824L || bytes < 0L
    }

    fun toConfigFromState(state: DataPlanConfigurationState): DataPlanConfig {
        // An empty or unparseable amount gives a 0-byte limit; otherwise the amount is multiplied
        // by the unit's byte size and truncated to Long.
        val limit = parseAmount(state.dataPlanValue)?.times(state.dataUnit.bytes)?.toLong() ?: 0L
        return DataPlanConfig(
            limit = limit.bytes,
            billingPeriod = state.billing
        )
    }

    fun toSettings(config: DataPlanConfig): PlanSettings {
        val (planCycle, start) = config.billingPeriod.toCycleCodes()

        return PlanSettings.newBuilder()
            .setDataPlanSettings(config.limit.bytes)
            .setPlanCycleSettings(planCycle)
            .setPlanCycleStart(start)
            .build()
    }

    fun toConfig(settings: PlanSettings): DataPlanConfig {
        val billingPeriod = buildPeriod(settings)

        return DataPlanConfig(settings.dataPlanSettings.bytes, billingPeriod)
    }

    private fun buildPeriod(settings: PlanSettings): BillingPeriod {
        val today = timeProvider.toLocalDateTime().date

        return when (settings.planCycleSettings) {
            BillingCycle.Daily.ordinal -> BillingPeriod.Daily(today)

            BillingCycle.Weekly.ordinal -> {
                val days = DayOfWeek.entries
                val receivedDow = settings.planCycleStart
                // A stored weekday outside the entries range falls back to Monday rather than
                // throwing.
                val dow = if (receivedDow < 0 || receivedDow >= days.size) {
                    DayOfWeek.MONDAY
                } else {
                    days[receivedDow]
                }

                BillingPeriod.Weekly(dow)
            }

            BillingCycle.Monthly.ordinal -> {
                val date = DayOfMonth.normalize(settings.planCycleStart)

                BillingPeriod.Monthly(date)
            }

            BillingCycle.Yearly.ordinal -> {
                // Yearly plans always decode to 1 January, the only start that toCycleCodes
                // accepts.
                val date = MonthDay.of(1, 1)

                BillingPeriod.Yearly(date)
            }

            else -> Billing.default.period
        }
    }

    private fun BillingPeriod.toCycleCodes(): Pair<Int, Int> {
        val cycle = when (this) {
            is BillingPeriod.Daily -> BillingCycle.Daily.ordinal
            is BillingPeriod.Weekly -> BillingCycle.Weekly.ordinal
            is BillingPeriod.Monthly -> BillingCycle.Monthly.ordinal
            is BillingPeriod.Yearly -> BillingCycle.Yearly.ordinal
        }

        // The weekly start is the day's ordinal with Monday as 0, the same index
        // toCalendarDayOfWeek expects; a daily plan always stores 1.
        val start = when (this) {
            is BillingPeriod.Daily -> 1
            is BillingPeriod.Weekly -> start.ordinal
            is BillingPeriod.Monthly -> start.number
            is BillingPeriod.Yearly -> {
                // Any yearly start other than 1 January cannot be stored and throws.
                if (start != MonthDay.of(1, 1)) {
                    throw IllegalStateException("Yearly billing start date selection is not supported yet")
                }
                1
            }
        }

        return cycle to start
    }

    fun toState(config: DataPlanConfig): DataPlanConfigurationState {
        val bytes = config.limit.bytes
        // Limits of at least 1 GiB, or negative ones, are shown in gigabytes; smaller ones are
        // shown in megabytes.
        val dataUnit = if (isUnlimited(bytes)) DataUnit.Gigabytes else DataUnit.Megabytes
        val bytesPerUnit = if (dataUnit == DataUnit.Gigabytes) {
            1024L * 1024L * 1024L
        } else {
            1024L * 1024L
        }
        // Example: 2147483648 bytes is 2.0 gigabyte units, formatted as "2"; 524288000 bytes is
        // 500.0 megabyte units, formatted as "500".
        val amount = bytes.toDouble() / bytesPerUnit.toDouble()
        val dataPlanValue = decimalFormat.format(amount)

        return DataPlanConfigurationState(
            dataPlanValue = dataPlanValue,
            billing = config.billingPeriod,
            dataUnit = dataUnit,
            isError = isInvalidAmount(dataPlanValue)
        )
    }

    companion object {
        /**
         * Formatting and parsing share this instance, so both use the default locale's decimal
         * separator; the pattern keeps at most two fraction digits, so 1.234 formats as "1.23".
         */
        val decimalFormat: DecimalFormat = DecimalFormat(
            "#.##",
            DecimalFormatSymbols.getInstance(Locale.getDefault())
        )

        // A blank value is not reported as invalid
        fun isInvalidAmount(value: String): Boolean {
            if (value.isBlank()) {
                return false
            }
            val parsedAmount = parseAmount(value)
            // Valid amounts are above 0 and at most 999999; for example "0" and "1000000" are both
            // invalid.
            return parsedAmount == null ||
                    parsedAmount <= 0 ||
                    parsedAmount > 999999.0
        }

        fun parseAmount(value: String): Double? {
            if (value.isBlank()) {
                return null
            }
            val pos = ParsePosition(0)
            val number = decimalFormat.parse(value, pos)
            // Requiring the parse position to reach the end rejects trailing text: "12abc" parses
            // 12 but stops at index 2, so null is returned.
            return if (number != null &&
                pos.index == value.length
            ) {
                number.toDouble()
            } else {
                null
            }
        }
    }
}
