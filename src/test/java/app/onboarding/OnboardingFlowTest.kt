package app.onboarding

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import android.preference.PreferenceManager
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.printToString
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.StringResources
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import testing.AppTestRunner
import testing.shows

@RunWith(AppTestRunner::class)
class OnboardingFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private val appOps: AppOpsManager get() = context.getSystemService(AppOpsManager::class.java)!!

    private fun setUsageAccess(mode: Int) =
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, mode)

    /** A new user: no settings kept from an earlier test's application, no usage access yet. */
    @Before
    fun newUser() {
        AppSettings::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        setUsageAccess(AppOpsManager.MODE_DEFAULT)
    }

    private fun text(id: Int) = context.getString(id)

    private fun waitFor(id: Int) = try { compose.waitUntil(20_000) { compose.shows(text(id)) } } catch (e: Throwable) {
        println("DUMP " + compose.onAllNodes(androidx.compose.ui.test.isRoot()).printToString(Int.MAX_VALUE)); throw e }

    private fun tap(id: Int) {
        waitFor(id)
        compose.onAllNodesWithText(text(id))[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** The first switch of the setup list is usage insights. */
    private fun usageInsightsSwitch() = compose.onAllNodes(isToggleable())[0]

    private fun onPlanScreen() = compose.shows(text(R.string.app_name), substring = false) &&
        !compose.shows(text(StringResources.setup_title), substring = false)

    @Test
    fun acceptingAndGrantingFinishesOnTheDataPlanScreenAndARestartStaysThere() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            tap(StringResources.optInConfirmButton)
            waitFor(R.string.onboarding_data_plan_description)
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("5")
            tap(R.string.onboarding_next)
            waitFor(StringResources.setup_title)
            usageInsightsSwitch().performSemanticsAction(SemanticsActions.OnClick)
            tap(StringResources.usageAccessAllowButton)
            // The user grants usage access in the system settings and comes back.
            setUsageAccess(AppOpsManager.MODE_ALLOWED)
            scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
            compose.waitUntil(20_000) { !compose.shows(text(StringResources.usageAccessTitle), substring = false) }
            compose.waitUntil(20_000) { compose.onAllNodes(isToggleable().and(isOn())).fetchSemanticsNodes().isNotEmpty() }
            check(AppSettings.getInstance(context).isDataCollectionEnabled)
            tap(StringResources.next)
            compose.waitUntil(20_000) { onPlanScreen() }
            check(!compose.shows(text(StringResources.empty_plan_description)))
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { onPlanScreen() }
            check(!compose.shows(text(StringResources.optInDescription)))
        }
    }

    private fun tapInDialog(id: Int) {
        compose.waitUntil(20_000) { compose.onAllNodes(hasText(text(id)) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText(text(id)) and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(20_000) { compose.onAllNodes(isDialog()).fetchSemanticsNodes().isEmpty() }
    }

    /** Each dialog answer reaches its screen, a second answer on the same screen too. */
    @Test
    fun skippingThePlanAndThenTheSetupListFinishesOnboarding() {
        ActivityScenario.launch(MainActivity::class.java).use {
            tap(StringResources.optInConfirmButton)
            tap(R.string.onboarding_skip)
            tapInDialog(R.string.onboarding_data_plan_skip_confirm)
            waitFor(StringResources.setup_title)
            tap(StringResources.skip)
            tapInDialog(R.string.onboarding_setup_skip_continue)
            tap(StringResources.skip)
            tapInDialog(R.string.onboarding_setup_skip_confirm)
            compose.waitUntil(20_000) { onPlanScreen() }
            check(!AppSettings.getInstance(context).shouldShowOnBoarding())
        }
    }

    @Test
    fun decliningIsStoredAndARefusedPermissionLeavesItsItemOff() {
        ActivityScenario.launch(MainActivity::class.java).use {
            tap(StringResources.optInCancelButton)
            tap(R.string.onboarding_data_policy_decline)
            waitFor(R.string.onboarding_data_plan_description)
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            check(prefs.contains("dcw_data") && !AppSettings.getInstance(context).isDataCollectionEnabled)
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("2")
            tap(R.string.onboarding_next)
            waitFor(StringResources.setup_title)
            usageInsightsSwitch().performSemanticsAction(SemanticsActions.OnClick)
            tap(StringResources.usageAccessDismissButton)
            compose.waitUntil(20_000) { !compose.shows(text(StringResources.usageAccessTitle), substring = false) && compose.shows(text(StringResources.setup_title)) }
            usageInsightsSwitch().assert(isOff())
        }
    }
}
