package alerts

import alerts2.AlertConfig
import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import datausage.plan.PlanSettingsRepository
import kotlinx.coroutines.runBlocking
import proto.PlanSettings
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import testing.AppTestRunner
import testing.appSingleton
import testing.shows

@RunWith(AppTestRunner::class)
class AlertsConfigTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.nanoTime() + 15_000_000_000L
        while (!condition()) {
            check(System.nanoTime() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The latest value of a view model's screen state once it meets [condition], as the screen collects it. */
    private fun <T> shown(vm: ViewModel, state: StateFlow<T>, condition: (T) -> Boolean): T {
        var last = state.value
        val job = vm.viewModelScope.launch { state.collect { last = it } }
        waitUntil { condition(last) }
        job.cancel()
        return last
    }

    /** The alert screens open from the data-plan screen, so a plan is saved first, through the app's own repository. */
    private fun savePlan() {
        AppSettings.getInstance(context).hideOnBoarding()
        runBlocking {
            (appSingleton("dataPlanConfigRepositoryProvider") as PlanSettingsRepository).updateSettings(
                PlanSettings.newBuilder().setDataPlanSettings(1_000_000_000L).setPlanCycleSettings(BillingCycle.Monthly.ordinal).setPlanCycleStart(1).build())
        }
    }

    /** The screens' view models, as the app's Hilt factory makes them for MainActivity. */
    private fun <T> onMain(block: (ViewModelProvider) -> T): T {
        var result: T? = null
        ActivityScenario.launch(MainActivity::class.java).onActivity { result = block(ViewModelProvider(it)) }
        return result!!
    }

    @Test
    fun planLimitCustomAlertsAndDailyQuotaAreStoredAndShowAgainOnReopening() {
        savePlan()
        val (plan, custom, daily) = onMain { Triple(it[DataPlanAlertsViewModel::class.java], it[CustomAlertsViewModel::class.java], it[DailyQuotaViewModel::class.java]) }
        val wasOn = shown(plan, plan.state) { true }.planAlertEnabled

        plan.toggleAlerts()
        shown(plan, plan.state) { it.planAlertEnabled != wasOn }
        custom.addCustomAlert()
        custom.addCustomAlert()
        listOf("50", "80").forEachIndexed { i, value ->
            custom.updateAlertConfig(AlertConfig.AlertValueType.PERCENT, i)
            custom.updateAlertAmount(value, i)
        }
        custom.saveCustomAlerts()
        shown(plan, plan.state) { it.customAlerts.size == 2 }
        daily.updateAlertValueType(AlertConfig.AlertValueType.MB)
        daily.updateAlertValue("300")
        daily.saveDailyQuota()
        shown(plan, plan.state) { it.dailyAlert.isEnabled }

        // Reopened: new view models read them back from storage.
        val reopened = onMain { it[DataPlanAlertsViewModel::class.java] }
        val state = shown(reopened, reopened.state) { it.dailyAlert.isEnabled && it.customAlerts.size == 2 }
        check(state.planAlertEnabled != wasOn) { state }
        check(state.customAlerts.map { it.toDisplayString() } == listOf("50%", "80%")) { state }
        check(state.dailyAlert.toDisplayString() == "300MB") { state }
    }

    /** From the data-plan screen's alerts card (notifications allowed): the plan alert's caption names the 1,000,000,000-byte plan. */
    @Test
    fun thePlanAlertCaptionShowsThePlanLimit() {
        savePlan()
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ActivityScenario.launch(MainActivity::class.java).use {
            val alertsSettings = hasClickAction() and hasAnySibling(hasText(context.getString(StringResources.usageAlertsTitle))) and !isToggleable()
            compose.waitUntil(20_000) { compose.onAllNodes(alertsSettings).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(alertsSettings).performSemanticsAction(SemanticsActions.OnClick)
            val caption = TextUtils.expandTemplate(context.getText(StringResources.data_plan_alert_description), "953.67 MB").toString()
            compose.waitUntil(20_000) { compose.shows(caption, substring = false) }
        }
    }

    @Test
    fun aQuotaThatIsNotANumberIsRefused() {
        savePlan()
        val (custom, daily) = onMain { it[CustomAlertsViewModel::class.java] to it[DailyQuotaViewModel::class.java] }
        custom.addCustomAlert()
        custom.updateAlertAmount("1,5", 0)
        check(!shown(custom, custom.alertsFlow) { it.alerts.size == 1 }.isSaveButtonEnabled)
        daily.updateAlertValue("abc")
        check(!shown(daily, daily.uiState) { it.alertConfig.quota == "abc" }.canSave)
    }
}
