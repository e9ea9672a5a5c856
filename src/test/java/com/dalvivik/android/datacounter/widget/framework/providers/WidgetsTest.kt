package com.dalvivik.android.datacounter.widget.framework.providers

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.fragment.app.FragmentActivity
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.netusage.WidgetRepository
import app.settings.widget.WidgetSettingsFragment
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.activity.BaseConfigureActivity
import com.dalvivik.android.datacounter.activity.WidgetSettingsActivity
import com.dalvivik.android.datacounter.activity.ui.WidgetPickerActivity
import com.dalvivik.android.datacounter.legacy.activity.SettingsActivity
import com.dalvivik.android.datacounter.legacy.receiver.DeviceBootReceiver
import com.dalvivik.android.datacounter.widget.framework.schedulers.AlarmWidgetUpdateReceiver
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import testing.AppTestRunner
import testing.RecordedTraffic
import testing.shows
import testing.texts

@RunWith(AppTestRunner::class)
class WidgetsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(context))

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private fun recordMobile(megabytes: Long) =
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, megabytes * 600_000L, megabytes * 400_000L, System.currentTimeMillis() - 60_000)

    /**
     * Places widget [id] of [provider] as the home screen does: binds it, opens the configure activity its
     * appwidget-provider XML names ([configure], an alias carrying the variant's meta-data), taps save (which draws
     * it), then sends the provider's update broadcast (which arms the refresh alarm).
     */
    private fun place(id: Int, provider: Class<*> = BasicDataCounterWidget::class.java, configure: String = "BaseConfigureActivity") {
        widgets.bindAppWidgetId(id, ComponentName(context, provider))
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setComponent(ComponentName(context, "com.dalvivik.android.datacounter.activity.$configure"))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        ActivityScenario.launchActivityForResult<BaseConfigureActivity>(intent).use { scenario ->
            var previewed = false
            waitFor("the configure preview") { scenario.onActivity { previewed = it.findViewById<ViewGroup>(R.id.widget_preview)!!.childCount > 0 }; previewed }
            scenario.onActivity { it.findViewById<View>(R.id.button_save)!!.performClick() }
            var finishing = false
            waitFor("the configure activity done") { scenario.onActivity { finishing = it.isFinishing }; finishing }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            waitFor("the widget drawn") { texts(widgets.getViewFor(id)).isNotEmpty() }
        }
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(context, provider))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        waitFor("the refresh alarm") { shadowOf(alarmManager).scheduledAlarms.isNotEmpty() }
    }

    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun showInStatusBar(id: Int) {
        val repository = WidgetRepository(context)
        runBlocking { repository.saveWidget(repository.loadWidget(id)!!.apply { isShowInStatusBar = true }) }
    }

    /** The test's own call: the paid pro app installed, which the app checks through PackageManager (as in ProFeaturesTest). */
    private fun installPro() = shadowOf(context.packageManager).installPackage(PackageInfo().apply {
        packageName = "com.example.datacounter.pro"
        @Suppress("DEPRECATION")
        versionCode = 4
        applicationInfo = ApplicationInfo().also { it.packageName = packageName }
    })

    private fun shown(id: Int) = texts(widgets.getViewFor(id))

    @Test
    fun aPlacedWidgetIsDrawnWithItsUsageLines() {
        recordMobile(50)
        // Traffic of more than a year ago, outside the plan's (default monthly) cycle, is left out.
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 90_000_000L, 10_000_000L, System.currentTimeMillis() - 400L * 24 * 3600 * 1000)
        place(7)
        // 50 000 000 bytes recorded in this cycle, shown in IEC units (the default).
        assertTrue("widget shows ${shown(7)}", "47.68 MiB" in shown(7))
    }

    @Test
    fun theAlarmRedrawsTheWidgetAfterNewTraffic() {
        recordMobile(50)
        place(7)
        recordMobile(25)
        val alarms = shadowOf(alarmManager)
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        waitFor("the new total") { "71.53 MiB" in shown(7) }
    }

    @Test
    fun bootReschedulesTheAlarmAndThePeriodicWorkerRedrawsTheWidget() {
        recordMobile(50)
        place(7)
        val alarms = shadowOf(alarmManager)
        alarmManager.cancel(AlarmWidgetUpdateReceiver.createPendingIntent(context))
        check(alarms.scheduledAlarms.isEmpty())
        recordMobile(25)
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(context, DeviceBootReceiver::class.java))
        waitFor("the alarm rescheduled at boot") { alarms.scheduledAlarms.isNotEmpty() }
        // The alarm doesn't go off by itself here: the redraw comes from the WidgetUpdateWorker that boot enqueued.
        waitFor("the worker's redraw") { "71.53 MiB" in shown(7) }
    }

    @Test
    fun anUnpaidUserGetsNoStatusBarCopyOnRefresh() {
        place(7)
        showInStatusBar(7)
        alarmManager.cancel(AlarmWidgetUpdateReceiver.createPendingIntent(context))
        context.sendBroadcast(Intent(context, AlarmWidgetUpdateReceiver::class.java))
        waitFor("the refresh done") { shadowOf(alarmManager).scheduledAlarms.isNotEmpty() }
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aProUsersStatusBarCopyIsPostedAndItsRemoveActionTurnsItOff() {
        installPro()
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        recordMobile(50)
        place(7)
        showInStatusBar(7)
        context.sendBroadcast(Intent(context, AlarmWidgetUpdateReceiver::class.java))
        waitFor("the status-bar copy") { notifications.allNotifications.isNotEmpty() }
        val copy = notifications.getNotification(7)!!
        assertTrue("${copy.extras}", "47.68 MiB" in copy.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        copy.actions.single().actionIntent.send()
        waitFor("the copy removed") { notifications.allNotifications.isEmpty() }
        assertFalse(runBlocking { WidgetRepository(context).loadWidget(7)!!.isShowInStatusBar })
    }

    @Test
    fun tappingTheWidgetOpensTheAppAtThatWidgetsUsage() {
        place(7)
        widgets.getViewFor(7).findViewById<View>(R.id.linesContainer)!!.performClick()
        val opened = shadowOf(context as Application).nextStartedActivity
        assertEquals(Uri.parse("data-counter://app/device-usage/widget/7"), opened.data)
        assertEquals(MainActivity::class.java.name, context.packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
    }

    @Test
    fun theSettingsEntryAndThePickerCountOnlyTheUnconfiguredWidgetAndAChangeInItsSettingsShowsOnIt() {
        recordMobile(50)
        place(7)
        widgets.bindAppWidgetId(8, ComponentName(context, BasicDataCounterWidget::class.java))
        ActivityScenario.launch(SettingsActivity::class.java).use { settings ->
            var summary: CharSequence? = null
            waitFor("the widget entry's count") {
                settings.onActivity { summary = ((it as FragmentActivity).supportFragmentManager.findFragmentById(R.id.globalSettingsFragment) as PreferenceFragmentCompat).findPreference<Preference>("widget_ui")!!.summary }
                summary != null
            }
            assertEquals("1 widget not configured", summary.toString())
        }
        val edit = ActivityScenario.launch(WidgetPickerActivity::class.java).use { picker ->
            var listed: View? = null
            waitFor("the widget listed") { picker.onActivity { listed = it.findViewById<ViewGroup>(R.id.widgetContainer)!!.getChildAt(0) }; listed != null }
            picker.onActivity { assertEquals(1, it.findViewById<ViewGroup>(R.id.widgetContainer)!!.childCount) }
            assertEquals(8, listed!!.tag)
            listed!!.performClick()
            var started: Intent? = null
            picker.onActivity { started = shadowOf(it).nextStartedActivity }
            started!!
        }
        ActivityScenario.launch<WidgetSettingsActivity>(edit).use { settings ->
            var split: CheckBoxPreference? = null
            var previewed = false
            waitFor("the settings and preview") {
                settings.onActivity {
                    split = it.supportFragmentManager.fragments.filterIsInstance<WidgetSettingsFragment>().firstOrNull()?.findPreference("widget_split_download_upload")
                    previewed = it.findViewById<ViewGroup>(R.id.widgetPreviewContainer)!!.childCount > 0
                }
                split != null && previewed
            }
            split!!.performClick()
            // Upload / download: 20 000 000 / 30 000 000 bytes.
            waitFor("the split figures on the widget") { "19.07 MiB / 28.61 MiB" in shown(8) }
        }
    }

    /** Removing a placed widget from the home screen deletes its stored settings. */
    @Test
    fun aRemovedWidgetsSettingsAreDeleted() {
        recordMobile(50)
        place(5)
        val repository = WidgetRepository(context)
        check(runBlocking { repository.loadWidget(5) } != null) { "widget 5 stored" }
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(ComponentName(context, BasicDataCounterWidget::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 5))
        waitFor("widget 5's settings deleted") { runBlocking { repository.loadWidget(5) } == null }
    }

    /** A widget restored from a backup under a new id keeps its stored settings under that id. */
    @Test
    fun aRestoredWidgetKeepsItsSettingsUnderItsNewId() {
        recordMobile(50)
        place(5)
        val repository = WidgetRepository(context)
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_RESTORED).setComponent(ComponentName(context, BasicDataCounterWidget::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_OLD_IDS, intArrayOf(5)).putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(9)))
        waitFor("widget 9's settings stored") { runBlocking { repository.loadWidget(9) } != null }
    }

    /** The configure screen's billing-cycle chooser lists the cycles as words; the one chosen there shows on its card. */
    @Test
    fun aBillingCycleChosenOnTheConfigureScreenShowsOnItsCard() {
        widgets.bindAppWidgetId(6, ComponentName(context, BasicDataCounterWidget::class.java))
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(ComponentName(context, BaseConfigureActivity::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 6)
        ActivityScenario.launch<BaseConfigureActivity>(intent).use {
            compose.waitUntil(20_000) { compose.shows(context.getString(R.string.editLabel)) }
            compose.onNodeWithText(context.getString(R.string.editLabel)).performClick()
            waitFor("the chooser") { ShadowDialog.getLatestDialog()?.isShowing == true }
            val chooser = ShadowDialog.getLatestDialog() as AlertDialog
            val cycles = chooser.findViewById<Spinner>(R.id.billingCycleSpinner)!!
            assertEquals("Billing cycle monthly", cycles.getItemAtPosition(2))
            cycles.setSelection(3)
            ShadowLooper.idleMainLooper()
            chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            compose.waitUntil(20_000) { compose.shows("Every week, from") }
        }
    }

    @Test
    fun eachWidgetTypeDrawsAsItsConfigureFlagsSay() {
        recordMobile(50)
        RecordedTraffic.add(ConnectivityManager.TYPE_WIFI, 6_000_000L, 4_000_000L, System.currentTimeMillis() - 60_000)
        place(1, BasicDataCounterWidget::class.java)
        place(2, SyncDataCounterWidget::class.java, "ConfigureSyncActivity")
        place(3, IconsDataCounterWidget::class.java, "ConfigureIconsActivity")
        place(4, SyncIconsDataCounterWidget::class.java, "ConfigureSyncIconsActivity")
        place(5, SplitDataCounterWidget::class.java, "ConfigureSplitActivity")
        fun shows(id: Int, view: Int) = widgets.getViewFor(id).findViewById<View>(view)!!.visibility == View.VISIBLE
        // Wi-Fi is on by default (IS_WIFI): the mobile line and the Wi-Fi line.
        assertTrue("${shown(1)}", shown(1).containsAll(listOf("47.68 MiB", "9.54 MiB")))
        assertEquals(listOf(false, true, false, true), listOf(1, 2, 3, 4).map { shows(it, R.id.syncTimeContainer) })
        assertEquals(listOf(false, false, true, true), listOf(1, 2, 3, 4).map { shows(it, R.id.networkTypeIcon) })
        assertTrue("${shown(5)}", "19.07 MiB / 28.61 MiB" in shown(5))
    }
}
