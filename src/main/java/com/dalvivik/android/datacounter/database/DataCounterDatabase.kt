package com.dalvivik.android.datacounter.database

import H3.p_2
import H3.y_2

import android.content.Context

import app.usage.cache.WidgetConfigDao

abstract class DataCounterDatabase : y_2() {
    companion object {
        /**
         * Volatile so a thread reading outside the lock sees the fully built instance.
         */
        @Volatile
        private var dataCounterDatabase: DataCounterDatabase? = null

        fun getDatabase(context: Context): DataCounterDatabase? {
            if (dataCounterDatabase == null) {
                synchronized(DataCounterDatabase::class.java) {
                    // Rechecked under the lock so two racing callers build only one instance.
                    if (dataCounterDatabase == null) {
                        // The application context keeps the shared instance from holding an
                        // Activity.
                        dataCounterDatabase = p_2.a(
                            context.applicationContext,
                            DataCounterDatabase::class.java,
                            "data_counter_database"
                        )
                            .e()
                            .d()
                    }
                }
            }

            return dataCounterDatabase
        }
    }

    abstract val widgetConfigDao: WidgetConfigDao
}
