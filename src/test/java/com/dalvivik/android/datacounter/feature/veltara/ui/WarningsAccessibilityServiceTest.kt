package com.dalvivik.android.datacounter.feature.veltara.ui

import android.app.Application
import android.content.Context
import android.accessibilityservice.AccessibilityService
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.view.accessibility.AccessibilityManager
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.isOff
import androidx.compose.ui.test.assertIsOn
import org.robolectric.util.ReflectionHelpers
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import app.dataplan.DataPlanViewModel
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.core.DCAccService
import com.dalvivik.android.datacounter.core.NetworkResponse
import com.dalvivik.android.datacounter.feature.veltara.ui.popup.DataWarningPopupActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import settings.AppSettings
import testing.AppTestRunner
import testing.RecordedTraffic
import testing.shows

@RunWith(AppTestRunner::class)
class WarningsAccessibilityServiceTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** 1 GB of mobile data used a minute ago, the phone on mobile data (not roaming). */
    private fun planNearlyUsedOnMobile() {
        AppSettings.getInstance(context).hideOnBoarding()
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 900_000_000L, 50_000_000L, System.currentTimeMillis() - 60_000, uid = 10_123)
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun startService(connected: Boolean): WarningsAccessibilityService {
        val service = Robolectric.buildService(WarningsAccessibilityService::class.java).create().get()
        if (connected) DCAccService::class.java.getDeclaredMethod("onServiceConnected").apply { isAccessible = true }.invoke(service)
        return service
    }

    private fun windowOpened(packageName: String) = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED).also { it.packageName = packageName }

    /** The next activity started, waiting for the app's coroutines (main and IO) to settle. */
    private fun nextStarted(waitMillis: Long): Intent? {
        val app = shadowOf(context as Application)
        val end = System.currentTimeMillis() + waitMillis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    /** The user turned the warnings service on in the accessibility settings; the system connects it. */
    private fun warningsServiceTurnedOn(): WarningsAccessibilityService {
        val info = AccessibilityServiceInfo()
        ReflectionHelpers.setField(info, "mResolveInfo", ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = context.packageName; name = WarningsAccessibilityService::class.java.name }
        })
        shadowOf(context.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(info))
        return startService(connected = true)
    }

    /** A 1 GB plan saved the way the plan screen's editor saves it. */
    private fun savePlan(scenario: ActivityScenario<MainActivity>) {
        var viewModel: DataPlanViewModel? = null
        scenario.onActivity { viewModel = ViewModelProvider(it)[DataPlanViewModel::class.java] }
        idleFor(1_000)
        scenario.onActivity { viewModel!!.setDataPlanValue("1"); viewModel!!.save() }
        idleFor(500)
    }

    private fun idleFor(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
    }

    /** From the data-plan screen's smart warnings card to the configure screen. */
    private fun openConfigureScreen(scenario: ActivityScenario<MainActivity>) {
        savePlan(scenario)
        compose.waitUntil(20_000) { compose.shows(context.getString(R.string.smart_data_warnings_toggle, 80)) }
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText(context.getString(R.string.smart_data_warnings))) and SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config })[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { compose.shows(context.getString(R.string.data_warning_threshold_label)) }
    }

    @Test
    fun theLevelSetOnTheConfigureScreenShowsOnThePlanCard() {
        planNearlyUsedOnMobile()
        warningsServiceTurnedOn()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            openConfigureScreen(scenario)
            compose.onNodeWithText("80%").performClick()
            compose.waitUntil(5_000) { compose.shows("90%") }
            compose.onNodeWithText("90%").performClick()
            compose.onNode(isToggleable()).assertIsOn()
            scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            compose.waitUntil(10_000) { compose.shows(context.getString(R.string.smart_data_warnings_toggle, 90)) }
        }
    }

    /** Warnings on, a 1 GB plan used over the 80% warning level on mobile data. */
    private fun warningsOnOverTheLevel(): WarningsAccessibilityService {
        planNearlyUsedOnMobile()
        val service = warningsServiceTurnedOn()
        ActivityScenario.launch(MainActivity::class.java).use { savePlan(it) }
        shadowOf(context as Application).clearNextStartedActivities()
        return service
    }

    /** The popup launched with the intent the service started, showing [message]; [button] pressed, the popup closes. */
    private fun pressOnPopup(popup: Intent, message: String, button: Int) {
        ActivityScenario.launch<DataWarningPopupActivity>(popup).use { scenario ->
            compose.waitUntil(10_000) { compose.shows(message) }
            compose.onNodeWithText(context.getString(button)).performClick()
            scenario.onActivity { assertTrue(it.isFinishing) }
        }
    }

    @Test
    fun anAppOpenedOverTheLevelShowsThePopupAndItsButtonsAct() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.videos"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.videos"; nonLocalizedLabel = "Videos" }
        })
        val service = warningsOnOverTheLevel()

        service.onAccessibilityEvent(windowOpened("com.example.videos"))
        val popup = nextStarted(5_000)!!
        assertEquals(DataWarningPopupActivity::class.java.name, popup.component?.className)

        pressOnPopup(popup, "Videos uses a lot of mobile data", R.string.veltara_popup_continue)
        assertTrue(shadowOf(service).globalActionsPerformed.isEmpty())

        pressOnPopup(popup, "Videos uses a lot of mobile data", R.string.veltara_popup_leave_app)
        compose.waitUntil(5_000) { shadowOf(service).globalActionsPerformed == listOf(AccessibilityService.GLOBAL_ACTION_HOME) }

        pressOnPopup(popup, "Videos uses a lot of mobile data", R.string.veltara_popup_settings)
        val main = nextStarted(2_000)!!
        assertEquals(MainActivity::class.java.name, main.component?.className)
        assertEquals("VeltaRa", main.getStringExtra("open_screen"))
        ActivityScenario.launch<MainActivity>(main).use { compose.waitUntil(20_000) { compose.shows(context.getString(R.string.data_warning_threshold_label)) } }
    }

    @Test
    fun aHeavyPageReportedToTheMonitorShowsThePopupWhoseLeaveButtonOpensTheSiteStart() {
        val service = warningsOnOverTheLevel()
        service.viewModel.onResponse(object : NetworkResponse {
            override fun getBody() = """{"url":"https://example.com/videos/1","isDataHeavyUrl":true}""".toByteArray()
            override fun getHeaders(): MutableMap<Any?, Any?> = mutableMapOf()
        })
        val popup = nextStarted(5_000)!!

        pressOnPopup(popup, "This page uses a lot of mobile data", R.string.veltara_popup_leave_page)
        val page = nextStarted(5_000)!!
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://example.com/", page.dataString)
    }

    @Test
    fun theSameEventWithWarningsOffOpensNothing() {
        planNearlyUsedOnMobile()
        ActivityScenario.launch(MainActivity::class.java).use {
            savePlan(it)
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.smart_data_warnings_setup_button)) }
        }
        // The warnings service is off in the accessibility settings: bound, never connected.
        val service = startService(connected = false)
        shadowOf(context as Application).clearNextStartedActivities()
        service.onAccessibilityEvent(windowOpened("com.example.videos"))

        assertNull(nextStarted(2_000))
    }
}
