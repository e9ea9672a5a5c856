/*
 * Serves network usage per package for day, week, month and year periods, reading a local DAO
 * cache and filling it from a remote source. getUsageFlow checks the data-collection setting and
 * then reads the cache. fetchInstalledPackageUsage refreshes every installed package at once. Both
 * paths go through fetchGlobalStats, which turns remote breakdowns into four models per package
 * and writes them to the DAO before returning them.
 */
package app.netusage

import app.logging.Logger
import settings.AppSettings
import app.support.CrashlyticsHelper
import app.support.PackageUtils
import app.usage.cache.GlobalAppUsageDao
import app.usage2.AppUsageModel
import app.usage2.UsagePeriod
import app.usage2.toAppUsageModel
import app.usage3.AppUsageRepository
import app.usage3.GlobalAppUsage
import app.usage3.UsageBreakdown
import com.dalvivik.android.datacounter.legacy.model.GlobalAppUsageModel
import com.dalvivik.android.datacounter.legacy.repository.OptInRequiredException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import result.runSuspendCatching

class GlobalUsageRepository(
    private val packageUtils: PackageUtils,
    private val globalAppUsageRemoteDataSource: AppUsageRepository,
    private val globalAppUsageDao: GlobalAppUsageDao,
    private val appSettings: AppSettings,
    private val crashlyticsHelper: CrashlyticsHelper,
) {

    /**
     * Each of the four mobile and Wi-Fi counters is multiplied by 1024, so a received value of 5
     * is stored as 5120, and the breakdown's own timestamp becomes the model time.
     */
    private fun UsageBreakdown.toUsageModel(
        packageName: String,
        period: UsagePeriod,
    ) : GlobalAppUsageModel = GlobalAppUsageModel(
        time = timestamp,
        packageName = packageName,
        cellDownload = sizes.mobile.received * 1024,
        cellUpload = sizes.mobile.sent * 1024,
        wifiDownload = sizes.wifi.received * 1024,
        wifiUpload = sizes.wifi.sent * 1024,
        period = period,
    )

    /**
     * Returns null without touching the cache when data collection is off, when the remote call
     * throws, or when it returns null. Otherwise every requested package yields exactly four
     * entries, all inserted into the DAO in one call.
     */
    private suspend fun fetchGlobalStats(packageList: List<String>): List<GlobalAppUsageModel>? {
        Logger.tree.debug("About to fetch data for ${packageList.size} packages")

        if(!appSettings.isDataCollectionEnabled()) {
            Logger.tree.debug("Data collection is disabled. Will not fetch any data")
            return null
        }

        val result = runSuspendCatching { globalAppUsageRemoteDataSource.fetchUsageForPackages(packageList) }
        println(result)
        val resultOrNull = result.getOrNull()
        val resultExceptionOrNull = result.exceptionOrNull()
        if(resultExceptionOrNull != null) {
            Logger.tree.error(resultExceptionOrNull, "Failed to fetch Global Stats")
            crashlyticsHelper.log("Failed to fetch Global Stats: $resultExceptionOrNull")
            return null
        }
        if(resultOrNull == null) {
            Logger.tree.warn("Failed to fetch Global Stats result is null")
            return null
        }

        val usageEntries: ArrayList<GlobalAppUsageModel> = ArrayList()

        // Packages absent from the remote map still get entries through the null branch of
        // addUsageEntries.
        packageList.forEach { packageName ->
            usageEntries.addUsageEntries(resultOrNull[packageName], packageName)
        }

        globalAppUsageDao.insertAll(usageEntries)

        return usageEntries
    }

    private fun GlobalAppUsageModel.toStatsResult(): AppUsageModel {
        return toAppUsageModel()
    }

    private fun ArrayList<GlobalAppUsageModel>.addUsageEntries(
        usage: GlobalAppUsage?,
        packageName: String,
    ) {
        // A package with no remote usage is recorded as four empty models, one per period, so it
        // has the same four rows as a package with data.
        if(usage == null) {
            add(GlobalAppUsageModel.createEmpty(packageName, UsagePeriod.Day))
            add(GlobalAppUsageModel.createEmpty(packageName, UsagePeriod.Week))
            add(GlobalAppUsageModel.createEmpty(packageName, UsagePeriod.Month))
            add(GlobalAppUsageModel.createEmpty(packageName, UsagePeriod.Year))
            return
        }
        add(usage.daily.toUsageModel(packageName, UsagePeriod.Day))
        add(usage.weekly.toUsageModel(packageName, UsagePeriod.Week))
        add(usage.monthly.toUsageModel(packageName, UsagePeriod.Month))
        add(usage.yearly.toUsageModel(packageName, UsagePeriod.Year))
    }

    private suspend fun FlowCollector<Result<AppUsageModel>>.getUsage(
        packageName: String,
        period: UsagePeriod,
        retry: Boolean = false
    ) {
        Logger.tree.debug("getUsage for $packageName - ${period.name}. Retry = ${retry}")
        val usageGlobal = globalAppUsageDao.getByPackageAndPeriod(packageName, period)
        Logger.tree.debug("getUsage loaded from cache: $usageGlobal")

        // On a first cache miss, one remote fetch for just this package runs, then the lookup
        // repeats with retry set. The fetch result is ignored, so only the second lookup decides
        // what is emitted, and the recursion stops after one level.
        if(usageGlobal == null && !retry) {
            fetchGlobalStats(listOf(packageName))
            getUsage(packageName, period, true)
            return
        }

        if(usageGlobal == null) {
            emit(Result.failure(Error("No data for $packageName. Failed to connect to server")))
            return
        }

        val result = Result.success(usageGlobal.toStatsResult())

        Logger.tree.debug("getUsage emits: $result")
        emit(result)
    }

    fun getUsageFlow(
        packageName: String,
        period: UsagePeriod
    ): Flow<Result<AppUsageModel>> = flow {
        // The setting is read each time the flow is collected, and when it is off the flow emits a
        // single OptInRequiredException failure.
        if(appSettings.isDataCollectionEnabled()) {
            getUsage(packageName, period)
        } else {
            emit(Result.failure(OptInRequiredException("Data Collection Disabled")))
        }
    }

    suspend fun fetchInstalledPackageUsage(): List<GlobalAppUsageModel>? {
        return fetchGlobalStats(packageUtils.getInstalledPackageNames())
    }

    /**
     * Answers by running a full fetch and cache write for all installed packages, and returns true
     * only when that remote call succeeded.
     */
    suspend fun hasUsageData(): Boolean = fetchInstalledPackageUsage() != null

}
