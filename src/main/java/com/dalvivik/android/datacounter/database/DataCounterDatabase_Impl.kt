package com.dalvivik.android.datacounter.database

import H3.D_2

import N3.o_2

import R3.b_2

import androidx.room.InvalidationTracker

import app.usage.cache.WidgetConfigDao
import app.usage.cache.WidgetConfigDaoImpl

import kotlin.reflect.KClass

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
class DataCounterDatabase_Impl : DataCounterDatabase() {
    /**
     * Built once on first access; later reads return the same DAO instance.
     */
    private val _widgetConfigDao by lazy { WidgetConfigDaoImpl(this) }

    override val widgetConfigDao: WidgetConfigDao
        get() = _widgetConfigDao

    override fun r(): D_2 {
        // The first hash here must equal the one written into room_master_table below, so edit
        // both together.
        return object : D_2(4, "018f6f3557143004ef9cd110c73907ed", "000794f11b1b9d762dfa81c110ea9f56") {
            override fun a(connection: b_2) {
                // Column names, types, nullability and defaults must match the map built in j, or
                // j reports a mismatch.
                R3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `WidgetConfig` (`widgetId` INTEGER NOT NULL, `splitInAndOut` INTEGER NOT NULL, `numOfDecimals` INTEGER NOT NULL, `backgroundColor` TEXT NOT NULL, `backgroundAlpha` INTEGER NOT NULL, `textColor` TEXT NOT NULL, `textSizeDp` REAL NOT NULL, `showInStatusBar` INTEGER NOT NULL, `useWidgetLookInStatusBar` INTEGER NOT NULL, `roamingEnabled` INTEGER NOT NULL, `multiSimEnabled` INTEGER NOT NULL, `syncTimeShown` INTEGER NOT NULL DEFAULT 0, `billingCycleConfigMap` TEXT, `enableNetworkTypeIcons` INTEGER NOT NULL, `networkTypes` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`widgetId`))")
                R3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                R3.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '018f6f3557143004ef9cd110c73907ed')")
            }

            override fun b(connection: b_2) {
                R3.a_2.a(connection, "DROP TABLE IF EXISTS `WidgetConfig`")
            }

            override fun f(connection: b_2) {
            }

            override fun g(connection: b_2) {
                this@DataCounterDatabase_Impl.P(connection)
            }

            override fun h(connection: b_2) {
            }

            override fun i(connection: b_2) {
                N3.b_2.a(connection)
            }

            override fun j(connection: b_2): D_2.a_2 {
                // LinkedHashMap keeps the columns in declaration order.
                val _columnsWidgetConfig: MutableMap<String, o_2.a_2> = LinkedHashMap()
                _columnsWidgetConfig.put("widgetId", o_2.a_2("widgetId", "INTEGER", true, 1, null, 1))
                _columnsWidgetConfig.put("splitInAndOut", o_2.a_2("splitInAndOut", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("numOfDecimals", o_2.a_2("numOfDecimals", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("backgroundColor", o_2.a_2("backgroundColor", "TEXT", true, 0, null, 1))
                _columnsWidgetConfig.put("backgroundAlpha", o_2.a_2("backgroundAlpha", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("textColor", o_2.a_2("textColor", "TEXT", true, 0, null, 1))
                _columnsWidgetConfig.put("textSizeDp", o_2.a_2("textSizeDp", "REAL", true, 0, null, 1))
                _columnsWidgetConfig.put("showInStatusBar", o_2.a_2("showInStatusBar", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("useWidgetLookInStatusBar",
                    o_2.a_2("useWidgetLookInStatusBar", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("roamingEnabled", o_2.a_2("roamingEnabled", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("multiSimEnabled", o_2.a_2("multiSimEnabled", "INTEGER", true, 0, null, 1))
                // The "0" defaults on syncTimeShown and isDeleted mirror DEFAULT 0 in the CREATE
                // statement and in the migrations.
                _columnsWidgetConfig.put("syncTimeShown", o_2.a_2("syncTimeShown", "INTEGER", true, 0, "0", 1))
                // This is the only nullable column, matching billingCycleConfigMap TEXT without
                // NOT NULL.
                _columnsWidgetConfig.put("billingCycleConfigMap", o_2.a_2("billingCycleConfigMap", "TEXT", false, 0, null, 1))
                _columnsWidgetConfig.put("enableNetworkTypeIcons", o_2.a_2("enableNetworkTypeIcons", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("networkTypes", o_2.a_2("networkTypes", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("isDeleted", o_2.a_2("isDeleted", "INTEGER", true, 0, "0", 1))
                // The table has no foreign keys.
                val _foreignKeysWidgetConfig: MutableSet<Nothing> = LinkedHashSet()
                val _indicesWidgetConfig: MutableSet<o_2.d_2> = LinkedHashSet()
                val _infoWidgetConfig: o_2 = o_2("WidgetConfig", _columnsWidgetConfig, _foreignKeysWidgetConfig, _indicesWidgetConfig)
                // Reads the WidgetConfig table as it actually exists on this connection.
                val _existingWidgetConfig: o_2 = o_2.e.a(connection, "WidgetConfig")
                // Any difference fails, and the message carries both the expected and the found
                // table description.
                if (!_infoWidgetConfig.equals(_existingWidgetConfig)) {
                    return D_2.a_2(false,
                        "WidgetConfig(com.dalvivik.android.datacounter.config.WidgetConfig).\n Expected:\n" + _infoWidgetConfig
                                + "\n Found:\n" + _existingWidgetConfig)
                }
                return D_2.a_2(true, null)
            }
        }
    }

    override fun q(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // WidgetConfig is the only table named, and there are no shadow tables or views.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "WidgetConfig")
    }

    public override fun B(): Set<KClass<out Any>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out Any>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    protected override fun D(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(WidgetConfigDao::class, WidgetConfigDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun n(autoMigrationSpecs: Map<KClass<out Any>, Any>): MutableList<L3.b_2> {
        val _autoMigrations: MutableList<L3.b_2> = mutableListOf()
        // Each older version, 1, 2 and 3, migrates straight to 4 in one step.
        _autoMigrations.add(Migration1To4())
        _autoMigrations.add(Migration2To4())
        _autoMigrations.add(Migration3To4())
        return _autoMigrations
    }
}
