package app.usage.cache

import app.usage2.UsagePeriod
import com.dalvivik.android.datacounter.legacy.model.GlobalAppUsageModel

/**
 * Access to the server usage cache of GlobalAppUsageCacheDatabase; implemented by
 * GlobalAppUsageDaoImpl.
 */
interface GlobalAppUsageDao {
    suspend fun getByPackageAndPeriod(packageName: String, period: UsagePeriod): GlobalAppUsageModel?

    suspend fun insertAll(entities: List<GlobalAppUsageModel>)

    suspend fun replaceAll(entities: List<GlobalAppUsageModel>)

    suspend fun deleteByPackages(packages: List<String>)
}
