/*
 * Upgrades a version 2 WidgetConfig table to version 4 with the same two column additions as
 * Migration1To4, both defaulting to 0.
 */
package com.dalvivik.android.datacounter.database

import androidx.sqlite.execSQL

class Migration2To4 : androidx.room.migration.Migration(2, 4) {
    override fun migrate(connection: androidx.sqlite.SQLiteConnection) {
        connection.execSQL("ALTER TABLE `WidgetConfig` ADD COLUMN `syncTimeShown` INTEGER NOT NULL DEFAULT 0")
        connection.execSQL("ALTER TABLE `WidgetConfig` ADD COLUMN `isDeleted` INTEGER NOT NULL DEFAULT 0")
    }
}
