/*
 * Declares the one DAO accessor that GlobalAppUsageCacheDatabase_Impl implements over the
 * GlobalAppUsageModel table.
 */
package com.dalvivik.android.datacounter.database

import androidx.room.RoomDatabase

import app.usage.cache.GlobalAppUsageDao

abstract class GlobalAppUsageCacheDatabase : RoomDatabase() {
    abstract val globalAppUsageDao: GlobalAppUsageDao
}
