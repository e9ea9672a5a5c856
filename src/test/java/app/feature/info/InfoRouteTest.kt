package app.feature.info

import android.app.AppOpsManager
import android.content.Context
import android.os.Process
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.StringResources
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.shows

/** The setup list's info icons open their InfoDestination as a bottom sheet over the list (InfoRoute). */
@RunWith(AppTestRunner::class)
class InfoRouteTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun text(id: Int) = context.getString(id)

    private fun tap(id: Int) {
        compose.waitUntil(20_000) { compose.shows(text(id)) }
        compose.onAllNodesWithText(text(id))[0].performClick()
    }

    @Test
    fun theDataSaveInfoSheetShowsItsTitleAndStepsAndClosesBackToTheSetupList() {
        shadowOf(context.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName, AppOpsManager.MODE_DEFAULT)
        ActivityScenario.launch(MainActivity::class.java).use {
            tap(StringResources.optInConfirmButton)
            compose.waitUntil(20_000) { compose.shows(text(R.string.onboarding_data_plan_description)) }
            compose.onAllNodes(hasSetTextAction())[0].performTextInput("5")
            tap(R.string.onboarding_next)
            compose.waitUntil(20_000) { compose.shows(text(StringResources.setup_title)) }
            val dataSaveTitle = text(StringResources.dataSaveModeTitle)
            compose.onNode(hasClickAction() and !isToggleable() and hasAnySibling(hasText(dataSaveTitle)), useUnmergedTree = true)
                .performScrollTo().performClick()

            compose.waitUntil(20_000) { compose.shows(text(StringResources.datasave_info_title)) }
            check(compose.shows(text(StringResources.datasave_info_description)))
            check(compose.shows(text(StringResources.datasave_info_subtitle)))
            listOf(StringResources.datasave_info_point_1, StringResources.datasave_info_point_2, StringResources.datasave_info_point_3)
                .forEachIndexed { i, step -> check(compose.shows("${i + 1}. ${text(step)}")) { "step ${i + 1}" } }

            Espresso.pressBack()
            compose.waitUntil(20_000) { !compose.shows(text(StringResources.datasave_info_subtitle)) }
            check(compose.shows(text(StringResources.setup_title)) && compose.shows(dataSaveTitle))
        }
    }
}
