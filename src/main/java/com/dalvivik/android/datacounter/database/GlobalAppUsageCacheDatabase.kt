package com.dalvivik.android.datacounter.database

import H3.y_2

import app.usage.cache.GlobalAppUsageDao

/**
 * Exposes one DAO, for the GlobalAppUsageModel table created in GlobalAppUsageCacheDatabase_Impl.
 */
abstract class GlobalAppUsageCacheDatabase : y_2() {
    abstract val globalAppUsageDao: GlobalAppUsageDao
}
