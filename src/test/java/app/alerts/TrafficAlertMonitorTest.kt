package app.alerts

import alerts2.AlertConfig
import alerts2.AlertConfigList
import alerts2.AlertSettings
import alerts2.PlanLimit
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import app.support.SystemTime
import androidx.test.core.app.ApplicationProvider
import com.dalvivik.android.datacounter.MainActivity
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import datausage.plan.PlanSettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import proto.PlanSettings
import repository.AlertsConfigRepository
import testing.AppTestRunner
import testing.RecordedTraffic
import testing.appSingleton

@RunWith(AppTestRunner::class)
class TrafficAlertMonitorTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    private fun percent(value: Long) = AlertConfig.newBuilder().setValue(value).setAlertValueType(AlertConfig.AlertValueType.PERCENT).setEnabled(true).build()

    @Test
    fun crossingACustomThresholdPostsItsNotificationOnce() {
        // 600 MB used of a 1 GB plan: past the 50% alert, short of the 80% alert and of the plan itself
        val now = (appSingleton("systemTimeProvider") as SystemTime).currentTimeMillis()
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 500_000_000L, 100_000_000L, now - 1)
        runBlocking {
            (appSingleton("alertsRepositoryProvider") as AlertsConfigRepository).saveConfig(AlertSettings.newBuilder()
                .setPlanLimit(PlanLimit.newBuilder().setEnabled(true).build())
                .mergeCustomAlert(AlertConfigList.newBuilder().addAlertConfig(percent(50)).addAlertConfig(percent(80))).build())
            (appSingleton("dataPlanConfigRepositoryProvider") as PlanSettingsRepository).updateSettings(
                PlanSettings.newBuilder().setDataPlanSettings(1_000_000_000L).setPlanCycleSettings(BillingCycle.Monthly.ordinal).setPlanCycleStart(1).build())
        }

        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)!!)
        val deadline = java.time.Instant.now().toEpochMilli() + 15_000
        while (notifications.allNotifications.isEmpty()) {
            check(java.time.Instant.now().toEpochMilli() < deadline) { "no alert posted" }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        Thread.sleep(500)
        val posted = notifications.allNotifications.filter { it.channelId == "usage_alerts" }
        check(posted.size == 1) { posted.map { it.extras.getCharSequence("android.text") }.toString() }
        check(posted[0].extras.getCharSequence("android.text").toString().contains("50%")) { posted[0].extras.toString() }
        // Tapping it opens the app.
        check(shadowOf(posted[0].contentIntent).savedIntent.component?.className == MainActivity::class.java.name)
    }
}
