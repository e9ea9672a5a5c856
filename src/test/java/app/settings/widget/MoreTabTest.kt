package app.settings.widget

import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.activity.HelpActivity
import com.dalvivik.android.datacounter.activity.SpeedMeterActivity
import com.dalvivik.android.datacounter.legacy.activity.AboutActivity
import com.dalvivik.android.datacounter.legacy.activity.FeedbackActivity
import com.dalvivik.android.datacounter.legacy.activity.SettingsActivity
import com.dalvivik.android.datacounter.legacy.activity.SpeedTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import testing.AppTestRunner
import testing.shows

@RunWith(AppTestRunner::class)
class MoreTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** Taps [button] as a user does: it must show a word, is scrolled into sight and touched at its centre through the window. */
    private fun tap(button: View) {
        assertTrue("${button.id} shows no word", button.isShown && (button as TextView).text.isNotBlank())
        button.requestRectangleOnScreen(Rect(0, 0, button.width, button.height), true)
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, at[0] + button.width / 2f, at[1] + button.height / 2f, 0)
            button.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachMoreButtonOpensItsScreen() {
        AppSettings.getInstance(context).hideOnBoarding()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var activity: FragmentActivity
            scenario.onActivity { activity = it }
            val more = context.getString(R.string.labelMore)
            compose.waitUntil(20_000) { compose.shows(more, substring = false) }
            compose.onAllNodesWithText(more)[0].performClick()
            compose.waitUntil(20_000) {
                activity.supportFragmentManager.fragments.any { it is HomeFragment && it.view != null }
            }
            val home = activity.supportFragmentManager.fragments.first { it is HomeFragment }.requireView()
            val screens = mapOf(
                R.id.speedMeterBtn to SpeedMeterActivity::class.java,
                R.id.settingsBtn to SettingsActivity::class.java,
                R.id.feedbackBtn to FeedbackActivity::class.java,
                R.id.faqBtn to HelpActivity::class.java,
                R.id.aboutBtn to AboutActivity::class.java,
            )
            for ((button, screen) in screens) {
                home.findViewById<android.view.View>(button)!!.performClick()
                assertEquals(screen.name, shadowOf(activity).nextStartedActivity?.component?.className)
            }
            tap(home.findViewById<View>(R.id.internetSpeedTestBtn)!!)
            assertEquals(SpeedTestActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
            tap(home.findViewById<View>(R.id.setupFab)!!)
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.planComparisonHeader)) }
        }
    }
}
