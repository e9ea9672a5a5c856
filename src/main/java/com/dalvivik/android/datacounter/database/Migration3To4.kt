package com.dalvivik.android.datacounter.database

class Migration3To4 : L3.b_2(3, 4) {
    // Rebuilds WidgetConfig with the version 4 schema and copies the existing rows into it.
    override fun a(connection: R3.b_2) {
        // Uses the full version 4 schema, identical to the CREATE statement used for fresh
        // databases.
        R3.a_2.a(
            connection,
            "CREATE TABLE IF NOT EXISTS `_new_WidgetConfig` (`widgetId` INTEGER NOT NULL, `splitInAndOut` INTEGER NOT NULL, `numOfDecimals` INTEGER NOT NULL, `backgroundColor` TEXT NOT NULL, `backgroundAlpha` INTEGER NOT NULL, `textColor` TEXT NOT NULL, `textSizeDp` REAL NOT NULL, `showInStatusBar` INTEGER NOT NULL, `useWidgetLookInStatusBar` INTEGER NOT NULL, `roamingEnabled` INTEGER NOT NULL, `multiSimEnabled` INTEGER NOT NULL, `syncTimeShown` INTEGER NOT NULL DEFAULT 0, `billingCycleConfigMap` TEXT, `enableNetworkTypeIcons` INTEGER NOT NULL, `networkTypes` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`widgetId`))"
        )
        // syncTimeShown is not copied, so every moved row gets 0 from its default. The old table
        // must already have isDeleted.
        R3.a_2.a(
            connection,
            "INSERT INTO `_new_WidgetConfig` (`widgetId`,`splitInAndOut`,`numOfDecimals`,`backgroundColor`,`backgroundAlpha`,`textColor`,`textSizeDp`,`showInStatusBar`,`useWidgetLookInStatusBar`,`roamingEnabled`,`multiSimEnabled`,`billingCycleConfigMap`,`enableNetworkTypeIcons`,`networkTypes`,`isDeleted`) SELECT `widgetId`,`splitInAndOut`,`numOfDecimals`,`backgroundColor`,`backgroundAlpha`,`textColor`,`textSizeDp`,`showInStatusBar`,`useWidgetLookInStatusBar`,`roamingEnabled`,`multiSimEnabled`,`billingCycleConfigMap`,`enableNetworkTypeIcons`,`networkTypes`,`isDeleted` FROM `WidgetConfig`"
        )
        // The old table is dropped first so the rename below does not clash with its name.
        R3.a_2.a(connection, "DROP TABLE `WidgetConfig`")
        R3.a_2.a(connection, "ALTER TABLE `_new_WidgetConfig` RENAME TO `WidgetConfig`")
    }
}
