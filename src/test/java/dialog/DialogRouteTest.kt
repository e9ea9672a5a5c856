package dialog

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.StringResources
import org.robolectric.Shadows.shadowOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner
import testing.shows

/**
 * The opt-in screen opens the data-policy dialog and reads its answer back as a DialogResult; the setup list reads the
 * usage-access dialog's answer the same way.
 */
@RunWith(AppTestRunner::class)
class DialogRouteTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun shows(id: Int) = compose.shows(context.getString(id), substring = false)

    private fun click(id: Int) = compose.onAllNodesWithText(context.getString(id))[0].performClick()

    private fun openDataPolicy() {
        compose.waitUntil(20_000) { shows(R.string.optInCancelButton) }
        click(R.string.optInCancelButton)
        compose.waitUntil(10_000) { shows(R.string.onboarding_data_policy_title) }
    }

    @Test
    fun declineReachesTheOptInAsANegativeResultAndMovesOn() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openDataPolicy()
            click(R.string.onboarding_data_policy_decline)
            compose.waitUntil(10_000) { !shows(R.string.onboarding_data_policy_title) && !shows(R.string.optInCancelButton) }
        }
    }

    /** Starting without usage access asks for it; the positive answer reaches the setup list, which opens the guide. */
    @Test
    fun allowReachesTheSetupListAsAPositiveResultAndOpensTheUsageAccessScreen() {
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_DEFAULT)
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitUntil(20_000) { shows(StringResources.optInConfirmButton) }
            click(StringResources.optInConfirmButton)
            compose.waitUntil(20_000) { shows(R.string.onboarding_data_plan_description) }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("5")
            click(R.string.onboarding_next)
            compose.waitUntil(20_000) { shows(StringResources.next) && compose.shows(context.getString(StringResources.setup_title)) }
            click(StringResources.next)
            compose.waitUntil(10_000) { shows(R.string.onboarding_usage_access_required_title) }
            click(R.string.onboarding_usage_access_required_allow)
            compose.waitUntil(10_000) { shows(StringResources.usageAccessTitle) && !shows(R.string.onboarding_usage_access_required_title) }
        }
    }

    @Test
    fun goBackClosesTheDialogAndStaysOnTheOptInWhereALaterAnswerStillArrives() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openDataPolicy()
            click(R.string.onboarding_data_policy_back)
            compose.waitUntil(10_000) { !shows(R.string.onboarding_data_policy_title) }
            compose.waitForIdle()
            check(shows(R.string.optInCancelButton))
            // A second answer on the same screen arrives too.
            openDataPolicy()
            click(R.string.onboarding_data_policy_decline)
            compose.waitUntil(10_000) { !shows(R.string.onboarding_data_policy_title) && !shows(R.string.optInCancelButton) }
        }
    }
}
