package com.dalvivik.android.datacounter.widget.framework.providers

import android.app.AlarmManager
import android.app.NotificationManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.netusage.WidgetRepository
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.activity.BaseConfigureActivity
import com.dalvivik.android.datacounter.legacy.receiver.DeviceBootReceiver
import com.dalvivik.android.datacounter.widget.framework.schedulers.AlarmWidgetUpdateReceiver
import kotlinx.coroutines.runBlocking
import widget2.WidgetConfigFactory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppTestRunner
import testing.RecordedTraffic

@RunWith(AppTestRunner::class)
class WidgetsTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(context))

    private fun texts(view: View?): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun textViews(view: View?): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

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
     * Places widget [id]: binds it and saves the config its configure activity builds (the activity itself
     * can't inflate here: androidx.core's R lacks ColorStateListItem_android_lStar), then lets the alarm draw it.
     */
    private fun place(id: Int) {
        widgets.bindAppWidgetId(id, ComponentName(context, BasicDataCounterWidget::class.java))
        val configure = ComponentName(context, BaseConfigureActivity::class.java)
        val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        val info = context.packageManager.getActivityInfo(configure, PackageManager.GET_META_DATA)
        runBlocking { WidgetRepository(context).saveWidget(WidgetConfigFactory(context).createWidgetConfig2(info, intent, id)) }
        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(ComponentName(context, BasicDataCounterWidget::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        context.sendBroadcast(Intent(context, AlarmWidgetUpdateReceiver::class.java))
        waitFor("the widget drawn") { texts(widgets.getViewFor(id)).isNotEmpty() }
    }

    private fun shown(id: Int) = texts(widgets.getViewFor(id))

    @Test
    fun aPlacedWidgetIsDrawnWithItsUsageLines() {
        recordMobile(50)
        place(7)
        // 50 000 000 bytes recorded, shown in IEC units (the default).
        assertTrue("widget shows ${shown(7)}", "47.68 MiB" in shown(7))
    }

    @Test
    fun bootReschedulesTheWidgetAlarm() {
        place(7)
        val alarms = shadowOf(alarmManager)
        alarmManager.cancel(AlarmWidgetUpdateReceiver.createPendingIntent(context))
        check(alarms.scheduledAlarms.isEmpty())
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setClass(context, DeviceBootReceiver::class.java))
        waitFor("the alarm rescheduled at boot") { alarms.scheduledAlarms.isNotEmpty() }
    }

    @Test
    fun anUnpaidUserGetsNoStatusBarCopyOnRefresh() {
        place(7)
        val repository = WidgetRepository(context)
        val config = runBlocking { repository.loadWidget(7)!! }
        config.isShowInStatusBar = true
        runBlocking { repository.saveWidget(config) }
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        alarmManager.cancel(AlarmWidgetUpdateReceiver.createPendingIntent(context))
        context.sendBroadcast(Intent(context, AlarmWidgetUpdateReceiver::class.java))
        waitFor("the refresh done") { shadowOf(alarmManager).scheduledAlarms.isNotEmpty() }
        assertTrue(notifications.allNotifications.isEmpty())
    }
}
