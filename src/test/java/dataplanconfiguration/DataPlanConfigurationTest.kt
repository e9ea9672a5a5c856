package dataplanconfiguration

import android.content.Context
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import settings.AppSettings
import testing.AppTestRunner
import testing.shows

@RunWith(AppTestRunner::class)
class DataPlanConfigurationTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun openConfigurationFromThePlanScreen() {
        compose.waitUntil(20_000) { compose.shows(context.getString(R.string.set_up_plan)) }
        compose.onNodeWithText(context.getString(R.string.set_up_plan)).performClick()
        compose.waitUntil(20_000) { compose.shows(context.getString(R.string.planConfigureDescription)) }
    }

    private val saveButton get() = compose.onNode(hasText(context.getString(R.string.planConfigureButton)) and hasClickAction())

    @Test
    fun aPlanSavedOnTheConfigurationScreenShowsOnThePlanScreen() {
        AppSettings.getInstance(context).hideOnBoarding()
        ActivityScenario.launch(MainActivity::class.java).use {
            openConfigurationFromThePlanScreen()
            compose.onNode(hasSetTextAction()).performTextInput("10")
            saveButton.performClick()
            compose.waitUntil(20_000) { compose.shows("%.2f GB %s".format(10f, context.getString(R.string.planLabel))) }
        }
    }

    @Test
    fun anInvalidSizeIsRefused() {
        AppSettings.getInstance(context).hideOnBoarding()
        ActivityScenario.launch(MainActivity::class.java).use {
            openConfigurationFromThePlanScreen()
            saveButton.assertIsNotEnabled()
            compose.onNode(hasSetTextAction()).performTextInput("12abc")
            compose.waitUntil(5_000) { compose.shows(context.getString(R.string.dataLimitSupportingText)) }
            saveButton.assertIsNotEnabled()
        }
    }
}
