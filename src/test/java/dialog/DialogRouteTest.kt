package dialog

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner

/** The opt-in screen opens the data-policy dialog and reads its answer back as a DialogResult. */
@RunWith(AppTestRunner::class)
class DialogRouteTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun shows(id: Int) = compose.onAllNodesWithText(context.getString(id)).fetchSemanticsNodes().isNotEmpty()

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

    @Test
    fun goBackClosesTheDialogAndStaysOnTheOptIn() {
        ActivityScenario.launch(MainActivity::class.java).use {
            openDataPolicy()
            click(R.string.onboarding_data_policy_back)
            compose.waitUntil(10_000) { !shows(R.string.onboarding_data_policy_title) }
            compose.waitForIdle()
            check(shows(R.string.optInCancelButton))
        }
    }
}
