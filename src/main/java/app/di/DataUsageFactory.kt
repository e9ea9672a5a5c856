/*
 * Builds the data usage components behind their repository interfaces, so callers depend only on
 * ApplicationRepository, DataUsageRepository, DataUsageBreakdownRepository and UsageSource. Each
 * call returns a new instance, and the installed-apps and network-stats sources get
 * Dispatchers.IO. The breakdown tracker is built from a DataUsageRepository, such as one from
 * createUsageSource, plus a TimeProvider.
 */
package app.di

import android.content.Context
import app.datausage.data.DataUsageHistory
import app.datausage.data.InstalledAppsSource
import app.datausage.data.NetworkStatsDataSource
import app.datausage.data.UsageStatsDataSource
import repository.ApplicationRepository
import repository.DataUsageBreakdownRepository
import repository.DataUsageRepository
import repository.UsageSource
import calendar.time.TimeProvider
import kotlinx.coroutines.Dispatchers

object DataUsageFactory {

    fun createUsageReader(context: Context): ApplicationRepository {
        return InstalledAppsSource(context, Dispatchers.IO)
    }

    fun createUsageTracker(
        dataUsageRepository: DataUsageRepository,
        timeProvider: TimeProvider,
    ): DataUsageBreakdownRepository {
        return DataUsageHistory(dataUsageRepository, timeProvider)
    }

    fun createUsageSource(context: Context): DataUsageRepository {
        return NetworkStatsDataSource(context, Dispatchers.IO)
    }

    fun createUsageRecorder(context: Context): UsageSource {
        return UsageStatsDataSource(context)
    }
}
