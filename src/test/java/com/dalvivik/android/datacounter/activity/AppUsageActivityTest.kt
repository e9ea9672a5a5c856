package com.dalvivik.android.datacounter.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import app.listview.adapter.AppUsageAdapter
import calendar.time.TimeRange
import com.bravodor.feature.datausage.domain.model.TimeFrame
import com.google.android.material.chip.Chip
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.ResString
import com.dalvivik.android.datacounter.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.RecordedTraffic
import java.time.Duration
import settings.AppSettings
import testing.shows

@RunWith(AppTestRunner::class)
class AppUsageActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun install(packageName: String, uid: Int, label: String) {
        val app = ApplicationInfo().also { it.packageName = packageName; it.uid = uid; it.nonLocalizedLabel = label }
        shadowOf(context.packageManager).installPackage(PackageInfo().also { it.packageName = packageName; it.applicationInfo = app })
        shadowOf(context.packageManager).setNameForUid(uid, packageName)
    }

    private fun waitFor(what: String, list: RecyclerView, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what: ${describe(list)}" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** The app names of the list's rows on screen, top first. */
    private fun names(list: RecyclerView): List<String> =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(ViewIds.appName)!!.text.toString() }

    private fun describe(list: RecyclerView) =
        "rows ${names(list)}, items ${(list.adapter as? AppUsageAdapter)?.currentList?.map { it.application.name + "=" + it.filteredDataSize }}, size ${list.width}x${list.height}"

    /** Three apps with mobile and Wi-Fi traffic of their own: Maps uses most, then Mail, then Chat. */
    private fun recordThreeApps() {
        install("com.example.maps", 10_101, "Maps")
        install("com.example.mail", 10_102, "Mail")
        install("com.example.chat", 10_103, "Chat")
        val now = System.currentTimeMillis() - 60_000
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 40_000_000, 4_000_000, now, uid = 10_101)
        RecordedTraffic.add(ConnectivityManager.TYPE_WIFI, 30_000_000, 1_000_000, now, uid = 10_101)
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 10_000_000, 2_000_000, now, uid = 10_102)
        RecordedTraffic.add(ConnectivityManager.TYPE_WIFI, 20_000_000, 1_000_000, now, uid = 10_102)
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 1_000_000, 500_000, now, uid = 10_103)
    }

    private fun list(scenario: ActivityScenario<AppUsageActivity>): RecyclerView {
        var list: RecyclerView? = null
        scenario.onActivity { list = it.findViewById(ViewIds.recyclerView) }
        return list!!
    }

    /** The rows are ordered by use; a tap opens the app's details, a long press pins it first. */
    @Test
    fun theListShowsTheAppsOrderedByUse() {
        recordThreeApps()
        ActivityScenario.launch(AppUsageActivity::class.java).use { scenario ->
            val list = list(scenario)
            waitFor("the three apps", list) { names(list).containsAll(listOf("Maps", "Mail", "Chat")) }
            assertEquals(listOf("Maps", "Mail", "Chat"), names(list).take(3))
            list.getChildAt(1).performClick()
            scenario.onActivity {
                val details = shadowOf(it).nextStartedActivity
                assertEquals(AppUsageDetailsNewActivity::class.java.name, details.component?.className)
                assertEquals(10_102, details.getIntExtra("packageName", -1))
            }
            list.getChildAt(2).performLongClick()
            waitFor("Chat pinned first", list) { list.scrollToPosition(0); names(list).take(3) == listOf("Chat", "Maps", "Mail") }
        }
    }

    /** A past period, as the widget's landing opens it, lists only the apps used within it, not those used since. */
    @Test
    fun aPastPeriodListsOnlyTheAppsUsedWithinIt() {
        recordThreeApps()
        val day = 86_400_000L
        val threeDaysAgo = System.currentTimeMillis() - 3 * day
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 5_000_000, 0, threeDaysAgo, uid = 10_103)
        val intent = ActivityScenario.launch(AppUsageActivity::class.java).use { scenario ->
            var started: Intent? = null
            scenario.onActivity {
                AppUsageActivity.startWithPeriod(it, "", TimeFrame.Daily, TimeRange(threeDaysAgo - day / 2, threeDaysAgo + day / 2), true, true, true, true)
                started = shadowOf(it).nextStartedActivity
            }
            started!!
        }
        ActivityScenario.launch<AppUsageActivity>(intent).use { scenario ->
            val list = list(scenario)
            waitFor("Chat first, as Maps and Mail were used only since", list) { names(list).firstOrNull() == "Chat" }
        }
    }

    /** The tapped chip shows checked, as the filter it sets reads: mobile only. */
    @Test
    fun theMobileChipShowsCheckedAfterItsTap() {
        recordThreeApps()
        ActivityScenario.launch(AppUsageActivity::class.java).use { scenario ->
            val list = list(scenario)
            waitFor("the three apps", list) { names(list).size >= 3 }
            var mobile: Chip? = null
            var wifi: Chip? = null
            scenario.onActivity { mobile = it.findViewById(ViewIds.chipOne); wifi = it.findViewById(ViewIds.chipTwo) }
            mobile!!.performClick()
            waitFor("Mobile checked and Wi-Fi not", list) { mobile!!.isChecked && !wifi!!.isChecked }
        }
    }

    @Test
    fun theAppUsageTabFromTheBottomBarShowsTheAppsAsRows() {
        AppSettings.getInstance(context).hideOnBoarding()
        recordThreeApps()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val tab = context.getString(ResString.labelSecond)
            compose.waitUntil(20_000) { compose.shows(tab, substring = false) }
            compose.onAllNodesWithText(tab)[0].performClick()
            // The list sits in a fragment inside Compose: its rows are laid out on Compose's frames.
            var rows = emptyList<String>()
            compose.waitUntil(20_000) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                compose.onAllNodes(isRoot()).fetchSemanticsNodes()
                scenario.onActivity { rows = names(it.findViewById(ViewIds.recyclerView)!!) }
                rows.size >= 3
            }
            assertEquals(listOf("Maps", "Mail", "Chat"), rows.take(3))
        }
    }

}
