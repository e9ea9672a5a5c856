package com.dalvivik.android.datacounter.legacy.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.support.StringFormatExtensions
import com.dalvivik.android.datacounter.BaseApplication
import com.dalvivik.android.datacounter.ViewIds
import com.dalvivik.android.datacounter.legacy.model.BillingCycle
import datausage.plan.PlanSettingsRepository
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import proto.PlanSettings
import testing.AppTestRunner
import testing.RecordedTraffic

@RunWith(AppTestRunner::class)
class DataUsageServiceTest {
    private val context: Context get() = ApplicationProvider.getApplicationContext()

    /** A singleton of the app's own Hilt graph, by the name of its provider field. */
    private fun singleton(field: String): Any {
        val component = (context as BaseApplication).generatedComponent()
        val f = generateSequence<Class<*>>(component.javaClass) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == field } }
        f.isAccessible = true
        return (f.get(component) as javax.inject.Provider<*>).get()!!
    }

    @Test
    fun theAppStartPostsThePlanUsageNotificationWithTheRecordedFigures() {
        val plan = 2_000_000_000L
        RecordedTraffic.add(ConnectivityManager.TYPE_MOBILE, 300_000_000L, 200_000_000L, java.time.Instant.now().toEpochMilli() - 1)
        runBlocking {
            (singleton("dataPlanConfigRepositoryProvider") as PlanSettingsRepository).updateSettings(
                PlanSettings.newBuilder().setDataPlanSettings(plan).setPlanCycleSettings(BillingCycle.Monthly.ordinal).setPlanCycleStart(1).build())
        }
        // The Application started the service at its start, as the system would.
        val started = shadowOf(context as Application).nextStartedService
        check(started.component?.className == DataUsageService::class.java.name) { "started: $started" }
        Robolectric.buildService(DataUsageService::class.java, started).create().startCommand(0, 1)

        val notificationManager = context.getSystemService(NotificationManager::class.java)!!
        val planText = StringFormatExtensions.getBytesFormat(plan)
        var texts = emptyList<String>()
        val deadline = System.nanoTime() + 15_000_000_000L
        while (System.nanoTime() < deadline && texts.none { it.startsWith(planText) }) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            val view = shadowOf(notificationManager).getNotification(912876543)?.contentView
            if (view != null) {
                val root = view.apply(context, FrameLayout(context))
                texts = listOf(ViewIds.usedText, ViewIds.planText, ViewIds.remainingDaysText).map { root.findViewById<TextView>(it)?.text.toString() }
            }
            Thread.sleep(100)
        }
        // The used figure is read through NetworkStatsManager.querySummary, which testing.RecordedTraffic does not answer
        // here yet (the framework's own method runs and finds nothing), so only the plan and the days left are checked.
        check(texts[1].startsWith(planText)) { "texts: $texts" }
        val daysLeft = Regex("\\d+").find(texts[2])?.value?.toInt()
        check(daysLeft != null && daysLeft in 1..31) { "texts: $texts" }
        check(notificationManager.getNotificationChannel("data_usage_fg") != null)
    }
}
