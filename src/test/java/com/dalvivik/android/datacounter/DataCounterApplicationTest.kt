package com.dalvivik.android.datacounter

import android.app.AlarmManager
import android.content.Context
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.dalvivik.android.datacounter.legacy.service.DataUsageService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import settings.AppSettings
import testing.AppTestRunner
import timber.log.Timber

/** What DataCounterApplication.onCreate sets out to do, seen after the app has started. */
@RunWith(AppTestRunner::class)
class DataCounterApplicationTest {
    private val app: DataCounterApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun startingTheAppSetsUpLoggingMigrationWidgetsAndServices() {
        ShadowLooper.idleMainLooper()
        assertTrue(Timber.treeCount > 0)
        // The process lifecycle observer is registered (ProcessLifecycleOwner is set up by androidx.startup).
        assertTrue((ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry).observerCount > 0)
        // Version migration: a first run stores the current version.
        val deadline = System.currentTimeMillis() + 10_000
        while (AppSettings.getInstance(app).lastVersionRun == -1 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(1852, AppSettings.getInstance(app).lastVersionRun)
        // With no widget placed no widget update is scheduled; the data usage service is started.
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertNull(alarms.peekNextScheduledAlarm())
        assertEquals(DataUsageService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
        // The global-usage prefetch is periodic work, at the remote-config interval (none here: WorkManager's least).
        val prefetch = WorkManager.getInstance(app).getWorkInfosForUniqueWork("global_usage_prefetch").get().single()
        assertEquals(PeriodicWorkRequest.MIN_PERIODIC_INTERVAL_MILLIS, prefetch.periodicityInfo?.repeatIntervalMillis)
    }
}
