package com.dalvivik.android.datacounter.legacy.service

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.net.ConnectivityManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.support.StringFormatExtensions
import com.dalvivik.android.datacounter.R
import com.dalvivik.android.datacounter.ViewIds
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import datausage.plan.PlanSettingsRepository
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import proto.PlanSettings
import testing.AppTestRunner
import testing.RecordedTraffic
import testing.appSingleton

@RunWith(AppTestRunner::class)
class DataUsageServiceTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    @Test
    fun theAppStartPostsThePlanUsageNotificationWithTheRecordedFigures() {
        val plan = 10_000_000_000L
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 2_000_000_000L, 500_000_000L, System.currentTimeMillis() - 1)
        runBlocking {
            (appSingleton("dataPlanConfigRepositoryProvider") as PlanSettingsRepository).updateSettings(
                PlanSettings.newBuilder().setDataPlanSettings(plan).setPlanCycleSettings(BillingCycle.Monthly.ordinal).setPlanCycleStart(1).build())
        }
        // The Application started the service at its start, as the system would.
        val started = shadowOf(context as Application).nextStartedService
        check(started.component?.className == DataUsageService::class.java.name) { "started: $started" }
        val service = Robolectric.buildService(DataUsageService::class.java, started).create().startCommand(0, 1).get()

        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
        val expected = listOf(
            StringFormatExtensions.getBytesFormat(2_500_000_000L) + " " + context.getString(R.string.usedLabel),
            StringFormatExtensions.getBytesFormat(plan) + " " + context.getString(R.string.planLabel),
            context.getString(R.string.remainingDaysFormat, daysLeftInMonth()),
        )
        var texts = emptyList<String>()
        var progress = -1
        val deadline = System.nanoTime() + 15_000_000_000L
        while (System.nanoTime() < deadline && (texts != expected || progress != 25)) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val view = shadowOf(notificationManager).getNotification(912876543)?.contentView
            if (view != null) {
                val root = view.apply(context, FrameLayout(context))
                texts = listOf(ViewIds.usedText, ViewIds.planText, ViewIds.remainingDaysText).map { root.findViewById<TextView>(it)?.text.toString() }
                progress = root.findViewById<ProgressBar>(ViewIds.usageProgress)!!.progress
            }
            Thread.sleep(100)
        }
        check(texts == expected && progress == 25 && texts.none { "%" in it }) { "texts: $texts, progress: $progress" }
        check(notificationManager.getNotificationChannel("data_usage_fg") != null)
        // The foreground type the service asks for must be declared on it in the manifest (else Android 14+ refuses it).
        val declared = context.packageManager.getServiceInfo(ComponentName(context, DataUsageService::class.java), 0).foregroundServiceType
        check(service.foregroundServiceType != 0 && declared and service.foregroundServiceType == service.foregroundServiceType) { "declared $declared, used ${service.foregroundServiceType}" }
    }

    /** Days left of a monthly plan starting on day 1, as PlanScreenState counts them (whole days of the cycle less whole days gone). */
    private fun daysLeftInMonth(): Int {
        val start = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0) }
        val end = (start.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        return (TimeUnit.MILLISECONDS.toDays(end.timeInMillis - start.timeInMillis) - TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - start.timeInMillis)).toInt()
    }
}
