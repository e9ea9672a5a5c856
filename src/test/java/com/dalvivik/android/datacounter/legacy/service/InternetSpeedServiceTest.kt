package com.dalvivik.android.datacounter.legacy.service

import android.app.AlarmManager
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.legacy.receiver.NotificationActionBroadcastReceiver
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowTrafficStats
import settings.AppSettings
import testing.AppTestRunner

@RunWith(AppTestRunner::class)
class InternetSpeedServiceTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val notificationManager get() = context.getSystemService(NotificationManager::class.java)!!
    private val settings get() = AppSettings.getInstance(context)

    private fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val deadline = java.time.Instant.now().toEpochMilli() + timeoutMs
        while (!condition()) {
            check(java.time.Instant.now().toEpochMilli() < deadline) { "timed out" }
            Thread.sleep(50)
        }
    }

    /** A pro user (as the service checks it) with the meter turned on, the way the settings screen turns it on. */
    private fun startMeterAsPro() = run {
        settings.setPro(true)
        settings.setSpeedometerActive(true)
        Robolectric.buildService(InternetSpeedService::class.java).create().startCommand(0, 1)
    }

    @Test
    fun forAProUserTheSpeedNotificationShowsRatesFromTwoTrafficStatsReadings() {
        ShadowTrafficStats.setTotalRxBytes(1_000_000)
        ShadowTrafficStats.setTotalTxBytes(100_000)
        val controller = startMeterAsPro()
        Thread.sleep(500) // the first tick takes the baseline at once
        ShadowTrafficStats.setTotalRxBytes(1_500_000)
        ShadowTrafficStats.setTotalTxBytes(150_000)

        // The second tick, about a second later, divides the byte deltas by the time between the readings.
        var title = ""
        waitFor { shadowOf(notificationManager).getNotification(101)?.extras?.getCharSequence("android.title")?.toString()?.also { title = it } != null }
        controller.destroy()
        val unit = mapOf("B" to 1.0, "kB" to 1000.0, "KiB" to 1024.0, "MB" to 1e6, "MiB" to 1048576.0)
        val rates = Regex("([0-9.]+) (\\w+)/s").findAll(title).map { it.groupValues[1].toDouble() * unit.getValue(it.groupValues[2]) }.toList()
        // 500,000 and 50,000 bytes over the (real) second or so between the readings
        check(rates.size == 2 && rates[0] in 330_000.0..527_000.0 && Math.abs(rates[0] / rates[1] - 10) < 0.1) { title }
        check(title.startsWith(context.getString(R.string.status_rx_tx, "", "").substringBefore(" ")))
    }

    @Test
    fun forAnUnpaidUserTheServiceStopsItselfAndPostsNothing() {
        settings.setSpeedometerActive(true)
        val service = Robolectric.buildService(InternetSpeedService::class.java).create().startCommand(0, 1).get()
        check(shadowOf(service).isStoppedBySelf)
        check(shadowOf(notificationManager).getNotification(101) == null)
    }

    /** The intent behind the meter notification's action [action]. */
    private fun actionIntent(controller: ServiceController<InternetSpeedService>, action: String): Intent {
        val notification = shadowOf(notificationManager).getNotification(101) ?: shadowOf(controller.get()).lastForegroundNotification
        return notification.actions.map { shadowOf(it.actionIntent).savedIntent }.first { it.action == action }
    }

    @Test
    fun snoozeHidesTheMeterAndSchedulesItsRestartInAnHour() {
        val controller = startMeterAsPro()
        val snooze = actionIntent(controller, "snooze_speed_meter_notification")
        shadowOf(context as Application).clearStartedServices()

        NotificationActionBroadcastReceiver().onReceive(context, snooze)

        val restart = shadowOf(context as Application).nextStartedService
        check(restart.component?.className == InternetSpeedService::class.java.name)
        controller.withIntent(restart).startCommand(0, 2)
        check(shadowOf(controller.get()).isForegroundStopped && shadowOf(notificationManager).getNotification(101) == null)
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)!!).nextScheduledAlarm!!
        check(alarm.triggerAtTime >= java.time.Instant.now().toEpochMilli() + 60 * 60 * 1000L)
        check(shadowOf(alarm.operation).savedIntent.component?.className == InternetSpeedService::class.java.name)
        controller.destroy()
    }

    @Test
    fun removeTurnsTheMeterOff() {
        val controller = startMeterAsPro()
        val remove = actionIntent(controller, "remove_speed_meter_notification")
        shadowOf(context as Application).clearStartedServices()

        NotificationActionBroadcastReceiver().onReceive(context, remove)

        check(!settings.isSpeedometerActive && !settings.isSnoozed)
        controller.withIntent(shadowOf(context as Application).nextStartedService).startCommand(0, 2)
        check(shadowOf(controller.get()).isStoppedBySelf && shadowOf(notificationManager).getNotification(101) == null)
        check(shadowOf(context.getSystemService(AlarmManager::class.java)!!).nextScheduledAlarm == null)
        controller.destroy()
    }
}
