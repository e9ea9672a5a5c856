/*
 * Carries a version 3 WidgetConfig table to version 4 in four ordered SQL steps: create, copy,
 * drop and rename.
 */
package com.dalvivik.android.datacounter.database

import androidx.sqlite.execSQL

class Migration3To4 : androidx.room.migration.Migration(3, 4) {
    // Rebuilds WidgetConfig with the version 4 schema and copies the existing rows into it.
    override fun migrate(connection: androidx.sqlite.SQLiteConnection) {
        // Same definition as createAllTables in DataCounterDatabase_Impl, so the result passes
        // schema validation.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_WidgetConfig` (`widgetId` INTEGER NOT NULL, `splitInAndOut` INTEGER NOT NULL, `numOfDecimals` INTEGER NOT NULL, `backgroundColor` TEXT NOT NULL, `backgroundAlpha` INTEGER NOT NULL, `textColor` TEXT NOT NULL, `textSizeDp` REAL NOT NULL, `showInStatusBar` INTEGER NOT NULL, `useWidgetLookInStatusBar` INTEGER NOT NULL, `roamingEnabled` INTEGER NOT NULL, `multiSimEnabled` INTEGER NOT NULL, `syncTimeShown` INTEGER NOT NULL DEFAULT 0, `billingCycleConfigMap` TEXT, `enableNetworkTypeIcons` INTEGER NOT NULL, `networkTypes` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`widgetId`))"
        )
        // syncTimeShown is not copied, so every copied row gets DEFAULT 0. For example, a version
        // 3 row with widgetId 7 arrives with syncTimeShown 0 and its other values unchanged. The
        // old table must already have every listed column, including isDeleted.
        connection.execSQL(
            "INSERT INTO `_new_WidgetConfig` (`widgetId`,`splitInAndOut`,`numOfDecimals`,`backgroundColor`,`backgroundAlpha`,`textColor`,`textSizeDp`,`showInStatusBar`,`useWidgetLookInStatusBar`,`roamingEnabled`,`multiSimEnabled`,`billingCycleConfigMap`,`enableNetworkTypeIcons`,`networkTypes`,`isDeleted`) SELECT `widgetId`,`splitInAndOut`,`numOfDecimals`,`backgroundColor`,`backgroundAlpha`,`textColor`,`textSizeDp`,`showInStatusBar`,`useWidgetLookInStatusBar`,`roamingEnabled`,`multiSimEnabled`,`billingCycleConfigMap`,`enableNetworkTypeIcons`,`networkTypes`,`isDeleted` FROM `WidgetConfig`"
        )
        // Dropped before the rename, because the name WidgetConfig must be free before
        // _new_WidgetConfig can take it.
        connection.execSQL("DROP TABLE `WidgetConfig`")
        connection.execSQL("ALTER TABLE `_new_WidgetConfig` RENAME TO `WidgetConfig`")
    }
}
