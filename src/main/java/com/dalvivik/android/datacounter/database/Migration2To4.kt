package com.dalvivik.android.datacounter.database

class Migration2To4 : L3.b_2(2, 4) {
    override fun a(connection: R3.b_2) {
        // Existing rows get 0 here, because a NOT NULL column added to a filled table needs that
        // default.
        R3.a_2.a(connection, "ALTER TABLE `WidgetConfig` ADD COLUMN `syncTimeShown` INTEGER NOT NULL DEFAULT 0")
        R3.a_2.a(connection, "ALTER TABLE `WidgetConfig` ADD COLUMN `isDeleted` INTEGER NOT NULL DEFAULT 0")
    }
}
