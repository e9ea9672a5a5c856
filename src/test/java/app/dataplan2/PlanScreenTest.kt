package app.dataplan2

import android.Manifest
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import com.bravodor.feature.datausage.domain.model.ByteSize
import com.dalvivik.android.datacounter.legacy.activity.FeedbackActivity
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.ResString
import com.dalvivik.android.datacounter.StringResources
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.util.Calendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import settings.AppSettings
import testing.AppTestRunner
import testing.RecordedTraffic
import testing.shows

@RunWith(AppTestRunner::class)
class PlanScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /**
     * Sets a 10 GB plan, monthly from day 1 (the pickers' default), the way the user does it: from the no-plan screen's
     * button through the plan configuration screen. (A file written under the app's DataStore now would not be read:
     * the app has already loaded the empty store at its start.)
     */
    private fun setUpA10GbMonthlyPlan() {
        compose.waitUntil(20_000) { compose.shows(context.getString(R.string.set_up_plan)) }
        compose.onNodeWithText(context.getString(R.string.set_up_plan)).performClick()
        compose.waitUntil(20_000) { compose.shows(context.getString(R.string.planConfigureDescription)) }
        compose.onNode(hasSetTextAction()).performTextInput("10")
        compose.onNode(hasText(context.getString(R.string.planConfigureButton)) and hasClickAction()).performClick()
        compose.waitUntil(20_000) { compose.shows(context.getString(R.string.usedAmountLabel)) }
    }

    private fun monthStart(): Calendar = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }

    @Test
    fun showsTheUsedAmountThePlanAndTheDaysLeft() {
        AppSettings.getInstance(context).hideOnBoarding()
        val start = monthStart().timeInMillis
        val gigabyte = 1024L * 1024 * 1024
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 2 * gigabyte, gigabyte / 2, start + 1000)
        val end = monthStart().apply { add(Calendar.MONTH, 1) }.timeInMillis
        val daysLeft = TimeUnit.MILLISECONDS.toDays(end - start) - TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - start)
        ActivityScenario.launch(MainActivity::class.java).use {
            setUpA10GbMonthlyPlan()
            check(compose.shows("%.2f GB %s".format(10f, context.getString(R.string.planLabel)))) { "plan size" }
            compose.onNodeWithText("%.2f GB".format(2.5f)).assertExists()
            compose.onNodeWithText("25%").assertExists()
            compose.onNodeWithText(context.getString(R.string.daysLeft, daysLeft.toString())).performScrollTo()
        }
    }

    /** Days left count calendar days where the clocks go forward: a monthly plan from 1 March leaves 27 on the 5th and 1 on the 31st. */
    @Test
    fun theDaysLeftCountCalendarDaysAcrossADaylightSavingChange() {
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"))
        try {
            fun march(day: Int) = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, day) }.timeInMillis
            fun daysLeft(day: Int) = PlanScreenState(ByteSize.ZERO, ByteSize.ZERO, march(1), BillingCycle.Monthly, march(day), emptyList(), null).remainingDays
            assertEquals(listOf(27, 1), listOf(daysLeft(5), daysLeft(31)))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun theFeedbackCardOpensTheFeedbackScreen() {
        AppSettings.getInstance(context).hideOnBoarding()
        ActivityScenario.launch(MainActivity::class.java).use {
            setUpA10GbMonthlyPlan()
            compose.onNodeWithText(context.getString(R.string.feedback)).performScrollTo().performClick()
            val started = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
            check(started?.component?.className == FeedbackActivity::class.java.name) { "started $started" }
        }
    }

    /** The default alert settings give a plan-limit alert, so the alerts card shows; with notifications allowed its settings icon opens the alert settings. */
    @Test
    fun theAlertsCardOpensTheAlertSettings() {
        AppSettings.getInstance(context).hideOnBoarding()
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch(MainActivity::class.java).use {
            setUpA10GbMonthlyPlan()
            val alertsTitle = context.getString(StringResources.usageAlertsTitle)
            compose.onNode(hasClickAction() and !isToggleable() and hasAnySibling(hasText(alertsTitle)), useUnmergedTree = true)
                .performScrollTo().performClick()
            compose.waitUntil(20_000) { compose.shows(context.getString(ResString.alert_config_header)) }
        }
    }

    /** Where the launcher can't pin widgets (Robolectric's default), the widget card's add button opens the add-widget guide. */
    @Test
    fun theWidgetCardOpensTheAddWidgetGuide() {
        AppSettings.getInstance(context).hideOnBoarding()
        ActivityScenario.launch(MainActivity::class.java).use {
            setUpA10GbMonthlyPlan()
            compose.waitUntil(20_000) { compose.shows(context.getString(StringResources.widget_info_add_button)) }
            compose.onNodeWithText(context.getString(StringResources.widget_info_add_button)).performScrollTo().performClick()
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.add_widget_title)) }
        }
    }

    /**
     * With no widget placed, the widget card shows (beside the alerts card and the smart-warning setup card, as the
     * default plan-limit alert is on and the accessibility service is off); dismissing it hides it through the reveal coordinator, which
     * schedules its reveal worker, and a relaunch, with new state holders from the app's graph, keeps it hidden.
     */
    @Test
    fun aDismissedWidgetCardStaysHiddenAfterARestart() {
        AppSettings.getInstance(context).hideOnBoarding()
        val widgetTitle = context.getString(StringResources.widget_info_title)
        ActivityScenario.launch(MainActivity::class.java).use {
            setUpA10GbMonthlyPlan()
            compose.waitUntil(20_000) { compose.shows(widgetTitle) }
            check(compose.shows(context.getString(StringResources.usageAlertsTitle)) && !compose.shows(context.getString(StringResources.alerts_banner_button)))
            check(compose.shows(context.getString(StringResources.smart_data_warnings_setup_button)))
            compose.onNodeWithText(context.getString(StringResources.widget_info_dismiss_button)).performScrollTo().performClick()
            compose.waitUntil(20_000) { !compose.shows(widgetTitle) }
        }
        val reveal = WorkManager.getInstance(context).getWorkInfosForUniqueWork("banner_widget").get()
        check(reveal.single().state == WorkInfo.State.ENQUEUED) { "reveal work $reveal" }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.usedAmountLabel)) }
            compose.waitForIdle()
            check(!compose.shows(widgetTitle))
        }
    }

    @Test
    fun withNoPlanTheScreenOffersToSetOneUp() {
        AppSettings.getInstance(context).hideOnBoarding()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.set_up_plan)) }
            check(!compose.shows(context.getString(R.string.usedAmountLabel)))
            compose.onNodeWithText(context.getString(R.string.set_up_plan)).performClick()
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.planConfigureDescription)) }
        }
    }
}
