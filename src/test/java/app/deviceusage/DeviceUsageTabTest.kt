package app.deviceusage

import org.robolectric.annotation.Config
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.text.format.Formatter
import android.view.View
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.netusage.WidgetRepository
import app.settings.widget.UsageFragment
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.ResString
import com.dalvivik.android.datacounter.StringResources
import com.dalvivik.android.datacounter.ViewIds
import com.dalvivik.android.datacounter.activity.AppUsageActivity
import com.dalvivik.android.datacounter.legacy.fragment.DeviceUsagePagerFragment
import com.dalvivik.android.datacounter.legacy.fragment.UsageTabsFragment
import com.dalvivik.android.datacounter.widget.framework.providers.BasicDataCounterWidget
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import settings.AppSettings
import testing.AppTestRunner
import testing.RecordedTraffic
import testing.ShadowRecordedNetworkStats
import testing.ShadowRecordedNetworkStatsManager
import java.time.Duration
import java.util.Calendar
import testing.shows
import testing.texts

@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowRecordedNetworkStatsManager::class, ShadowRecordedNetworkStats::class])
class DeviceUsageTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun deepLink(widgetId: Int) =
        Intent(Intent.ACTION_VIEW, Uri.parse("data-counter://app/device-usage/widget/$widgetId"), context, MainActivity::class.java)

    private fun fragments(fragment: Fragment): List<Fragment> =
        listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { fragments(it) }

    private inline fun <reified T : Fragment> find(activity: FragmentActivity): T? =
        activity.supportFragmentManager.fragments.flatMap { fragments(it) }.filterIsInstance<T>().firstOrNull { it.view != null }

    private fun size(bytes: Long) = Formatter.formatFileSize(context, bytes)

    /** This month's page of the device-usage tab (the first period page), opened through the deep link. */
    private fun openMonthPage(scenario: ActivityScenario<MainActivity>): UsageFragment {
        var page: UsageFragment? = null
        compose.waitUntil(20_000) {
            scenario.onActivity { activity ->
                find<UsageTabsFragment>(activity)?.view?.findViewById<ViewPager>(ViewIds.viewPager)?.currentItem = 1
                page = find<DeviceUsagePagerFragment>(activity)?.let { pager -> fragments(pager).filterIsInstance<UsageFragment>().firstOrNull { it.view != null } }
            }
            page != null
        }
        return page!!
    }

    private fun rows(page: UsageFragment): List<String> =
        texts(page.requireView().findViewById<RecyclerView>(ViewIds.usageList)!!)

    private fun recordTraffic() {
        val today = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 3_000_000, 1_000_000, today)
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 2_000_000, 500_000, today + 1, roaming = true)
        RecordedTraffic.add(ConnectivityManager.TYPE_WIFI, 7_000_000, 2_000_000, today + 2)
        // Traffic of other months, which this month's page leaves out.
        val longAgo = today - 400L * 24 * 3600 * 1000
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 90_000_000, 9_000_000, longAgo)
        RecordedTraffic.add(ConnectivityManager.TYPE_WIFI, 80_000_000, 8_000_000, longAgo)
    }

    /** The deep link of a placed widget opens its view: its header and its plan's elapsed time. */
    @Test
    fun theDeepLinkOpensTheUsageTabsForTheWidget() {
        AppSettings.getInstance(context).hideOnBoarding()
        // Widget 42 placed as the home screen leaves it: bound, its settings saved, then its provider updated.
        shadowOf(AppWidgetManager.getInstance(context)).bindAppWidgetId(42, ComponentName(context, BasicDataCounterWidget::class.java))
        runBlocking { WidgetRepository(context).saveWidget(AppSettings.getInstance(context).simConfig.setLayoutId(42).build()) }
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(context, BasicDataCounterWidget::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(42)))
        ActivityScenario.launch<MainActivity>(deepLink(42)).use { scenario ->
            var widgetId: Int? = null
            compose.waitUntil(20_000) {
                scenario.onActivity { widgetId = find<UsageTabsFragment>(it)?.arguments?.getInt("widgetId") }
                widgetId != null
            }
            assertEquals(42, widgetId)
            compose.waitUntil(20_000) { compose.shows(context.getString(StringResources.widgetHeaderTitle, 1)) && compose.shows(" seconds") }
        }
    }

    /** The tab stays in the bottom bar once opened, and is the one marked, though its destination has a @SerialName. */
    @Test
    fun theBottomBarMarksTheDeviceUsageTab() {
        AppSettings.getInstance(context).hideOnBoarding()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            val tab = context.getString(ResString.labelDeviceUsage)
            compose.waitUntil(20_000) { compose.onAllNodesWithText(tab).fetchSemanticsNodes().isNotEmpty() }
            compose.onAllNodesWithText(tab)[0].performClick()
            compose.waitUntil(20_000) {
                var found = false
                scenario.onActivity { found = find<UsageTabsFragment>(it) != null }
                found
            }
            compose.onNodeWithText(tab).assertIsSelected()
        }
    }

    @Test
    fun theMonthPageShowsThisMonthsMobileAndWifiTotals() {
        AppSettings.getInstance(context).hideOnBoarding()
        recordTraffic()
        ActivityScenario.launch<MainActivity>(deepLink(1)).use { scenario ->
            val page = openMonthPage(scenario)
            try { compose.waitUntil(20_000) { rows(page).contains("\u2193 " + size(7_000_000)) } } catch (e: Throwable) {
                val list = page.requireView().findViewById<RecyclerView>(ViewIds.usageList)!!
                throw AssertionError("rows ${rows(page)} items ${list.adapter?.itemCount} size ${list.width}x${list.height} shown ${list.isShown}", e)
            }
            val rows = rows(page)
            assert(rows.contains("\u2193 " + size(5_000_000)) && rows.contains("\u2191 " + size(1_500_000))) { rows.toString() }
            assert(rows.contains("\u2191 " + size(2_000_000))) { rows.toString() }
            assert(rows.none { it.contains(size(90_000_000)) || it.contains(size(80_000_000)) }) { rows.toString() }
        }
    }

    /**
     * Waits with the main looper's clock moved on a frame each round: a load's result is posted to it from worker
     * threads, and the list lays out its new rows on the next frame.
     */
    private fun waitWithLooper(condition: () -> Boolean) =
        compose.waitUntil(20_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); compose.onAllNodes(isRoot()).fetchSemanticsNodes(); condition() }

    /** Opens the month page of the recorded traffic once its own loads are done (loadData skips while a load runs). */
    private fun withLoadedMonthPage(block: (UsageFragment, SwipeRefreshLayout) -> Unit) {
        AppSettings.getInstance(context).hideOnBoarding()
        recordTraffic()
        ActivityScenario.launch<MainActivity>(deepLink(1)).use { scenario ->
            val page = openMonthPage(scenario)
            val swipe = page.requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefresh)!!
            waitWithLooper { page.isResumed && !swipe.isRefreshing && rows(page).contains("\u2193 " + size(5_000_000)) }
            block(page, swipe)
        }
    }

    /** Taps a filter chip; the page reloads after the chip's 200 ms delay. */
    private fun tapChip(page: UsageFragment, id: Int) {
        page.requireView().findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun switchingToRoamingOnlyShowsTheRoamingFigures() {
        withLoadedMonthPage { page, _ ->
            // The "not roaming" chip switched off: only the roaming mobile traffic remains.
            tapChip(page, ViewIds.chipExRoaming)
            waitWithLooper { rows(page).contains("\u2193 " + size(2_000_000)) }
            val rows = rows(page)
            assert(rows.contains("\u2191 " + size(500_000)) && !rows.contains("\u2193 " + size(5_000_000))) { rows.toString() }
        }
    }

    /** A Wi-Fi row opens the app list for its period, Wi-Fi only, with the page's direction filters (both). */
    @Test
    fun tappingAPeriodRowOpensAppUsageForThatPeriod() {
        AppSettings.getInstance(context).hideOnBoarding()
        recordTraffic()
        ActivityScenario.launch<MainActivity>(deepLink(1)).use { scenario ->
            val page = openMonthPage(scenario)
            val wifiRow = "\u2193 " + size(7_000_000)
            compose.waitUntil(20_000) { rows(page).contains(wifiRow) }
            val list = page.requireView().findViewById<RecyclerView>(ViewIds.usageList)!!
            val row = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(wifiRow) }
            row.performClick()
            val started = shadowOf(page.requireActivity()).nextStartedActivity
            assertEquals(AppUsageActivity::class.java.name, started.component?.className)
            val monthStart = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
            assertEquals(monthStart, started.getLongExtra("date_from", -1))
            assertEquals(listOf(false, true, true, true), listOf("mobile", "wifi", "download", "upload").map { started.getBooleanExtra("filter_is_${it}_active", false) })
        }
    }

    @Test
    fun switchingMobileOffLeavesOnlyTheWifiRows() {
        withLoadedMonthPage { page, _ ->
            tapChip(page, ViewIds.chipMobile)
            waitWithLooper { !rows(page).contains("\u2193 " + size(5_000_000)) }
            assert(rows(page).contains("\u2193 " + size(7_000_000))) { rows(page).toString() }
        }
    }

    /** The roaming chip's first tap leaves the traffic at home, its second brings both back. */
    @Test
    fun theRoamingChipTappedTwiceShowsAllMobileTrafficAgain() {
        withLoadedMonthPage { page, swipe ->
            tapChip(page, ViewIds.chipRoaming)
            waitWithLooper { !swipe.isRefreshing && rows(page).contains("\u2193 " + size(3_000_000)) }
            tapChip(page, ViewIds.chipRoaming)
            waitWithLooper { !swipe.isRefreshing && rows(page).contains("\u2193 " + size(5_000_000)) }
        }
    }
}

