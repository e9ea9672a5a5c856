package datausage.plan

import app.dataplan.DataPlanConfigurationState
import app.plan.BillingPeriod
import app.plan.DataPlanConfig
import calendar.time.DayOfMonth
import calendar.time.TimeProvider
import com.bravodor.feature.datausage.domain.model.DataUnit
import com.bravodor.feature.datausage.domain.model.gigabytes
import java.time.MonthDay
import kotlinx.datetime.DayOfWeek
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import proto.PlanSettings

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlanSettingsMapperTest {
    private val mapper = PlanSettingsMapper(TimeProvider.create())

    private fun storedAndReadBack(config: DataPlanConfig): DataPlanConfig =
        mapper.toConfig(PlanSettings.parseFrom(mapper.toSettings(config).toByteArray()))

    @Test
    fun weeklyAndMonthlyPlansSurviveTheStore() {
        val weekly = DataPlanConfig(gigabytes(5), BillingPeriod.Weekly(DayOfWeek.WEDNESDAY))
        val monthly = DataPlanConfig(gigabytes(2), BillingPeriod.Monthly(DayOfMonth.normalize(15)))

        for (config in listOf(weekly, monthly)) {
            val readBack = storedAndReadBack(config)
            assertEquals(config.limit.bytes, readBack.limit.bytes)
            assertEquals(config.billingPeriod, readBack.billingPeriod)
        }
    }

    @Test(expected = IllegalStateException::class)
    fun aYearlyPlanCanOnlyStartOnTheFirstOfJanuary() {
        mapper.toSettings(DataPlanConfig(gigabytes(1), BillingPeriod.Yearly(MonthDay.of(3, 1))))
    }

    @Test
    fun theFormReadsAmountsInItsUnitAndRejectsTrailingText() {
        val config = mapper.toConfigFromState(DataPlanConfigurationState(dataPlanValue = "1.5", dataUnit = DataUnit.Megabytes))

        assertEquals(1572864L, config.limit.bytes)
        assertTrue(PlanSettingsMapper.isInvalidAmount("12abc"))
        assertFalse(PlanSettingsMapper.isInvalidAmount("12"))
    }
}
