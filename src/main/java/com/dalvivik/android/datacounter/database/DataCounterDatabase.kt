/*
 * Keeps one process-wide Room database, built on the first getDatabase call and reused after that.
 * Room builds the concrete DataCounterDatabase_Impl, which owns the WidgetConfig table.
 */
package com.dalvivik.android.datacounter.database

import androidx.room.Room
import androidx.room.RoomDatabase

import android.content.Context

import app.usage.cache.WidgetConfigDao

abstract class DataCounterDatabase : RoomDatabase() {
    companion object {
        /**
         * Volatile, so a thread that skips the lock still sees the fully built instance that
         * another thread published.
         */
        @Volatile
        private var dataCounterDatabase: DataCounterDatabase? = null

        fun getDatabase(context: Context): DataCounterDatabase? {
            if (dataCounterDatabase == null) {
                synchronized(DataCounterDatabase::class.java) {
                    // The second null check inside the lock stops two racing threads from each
                    // building a database.
                    if (dataCounterDatabase == null) {
                        // The application context keeps the singleton from holding an Activity. If
                        // Room finds no migration path from the stored version,
                        // fallbackToDestructiveMigration drops and recreates the tables, and the
                        // saved rows are lost.
                        dataCounterDatabase = Room.databaseBuilder(
                            context.applicationContext,
                            DataCounterDatabase::class.java,
                            "data_counter_database"
                        )
                            .fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }

            return dataCounterDatabase
        }
    }

    abstract val widgetConfigDao: WidgetConfigDao
}
