package com.dalvivik.android.datacounter.database

import H3.y_2

import app.usage.cache.UnlockedUrlDao

/**
 * Exposes one DAO, for the UnlockedUrlModel table created in VeltaRaDatabase_Impl.
 */
abstract class VeltaRaDatabase : y_2() {
    abstract val unlockedUrlDao: UnlockedUrlDao
}
