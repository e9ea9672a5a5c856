package com.dalvivik.android.datacounter.database

import androidx.room.RoomDatabase

import app.usage.cache.UnlockedUrlDao

/**
 * Exposes one DAO, for the UnlockedUrlModel table created in VeltaRaDatabase_Impl.
 */
abstract class VeltaRaDatabase : RoomDatabase() {
    abstract val unlockedUrlDao: UnlockedUrlDao
}
