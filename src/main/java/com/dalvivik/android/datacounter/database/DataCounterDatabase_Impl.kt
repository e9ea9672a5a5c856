/*
 * Implements DataCounterDatabase at schema version 4 over one WidgetConfig table. Room drives it
 * through the delegate from createOpenDelegate. A fresh file gets createAllTables. An older file
 * gets onPreMigrate, then the matching step from createAutoMigrations, then onValidateSchema to
 * check the result. Every open runs onOpen. The table name WidgetConfig must agree across the
 * CREATE, DROP, validation, clear and tracker calls.
 */
package com.dalvivik.android.datacounter.database

import androidx.room.RoomOpenDelegate

import androidx.room.util.TableInfo

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers

import androidx.room.InvalidationTracker

import app.usage.cache.WidgetConfigDao
import app.usage.cache.WidgetConfigDaoImpl

import kotlin.reflect.KClass

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
class DataCounterDatabase_Impl : DataCounterDatabase() {
    /**
     * Built on first access and then reused, so every caller shares one DAO bound to this
     * database.
     */
    private val _widgetConfigDao by lazy { WidgetConfigDaoImpl(this) }

    override val widgetConfigDao: WidgetConfigDao
        get() = _widgetConfigDao

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The first argument is the schema version this code expects. The first hash is the value
        // createAllTables stores in room_master_table, and Room compares the two on open to detect
        // a schema that no longer matches.
        return object : RoomOpenDelegate(4, "018f6f3557143004ef9cd110c73907ed", "000c533052bbf3761b2cf193c1885aae") {
            override fun createAllTables(connection: SQLiteConnection) {
                // This column list must stay identical to onValidateSchema and to the table
                // Migration3To4 builds, because fresh installs and migrated installs are checked
                // against the same expected layout.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `WidgetConfig` (`widgetId` INTEGER NOT NULL, `splitInAndOut` INTEGER NOT NULL, `numOfDecimals` INTEGER NOT NULL, `backgroundColor` TEXT NOT NULL, `backgroundAlpha` INTEGER NOT NULL, `textColor` TEXT NOT NULL, `textSizeDp` REAL NOT NULL, `showInStatusBar` INTEGER NOT NULL, `useWidgetLookInStatusBar` INTEGER NOT NULL, `roamingEnabled` INTEGER NOT NULL, `multiSimEnabled` INTEGER NOT NULL, `syncTimeShown` INTEGER NOT NULL DEFAULT 0, `billingCycleConfigMap` TEXT, `enableNetworkTypeIcons` INTEGER NOT NULL, `networkTypes` INTEGER NOT NULL, `isDeleted` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`widgetId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '018f6f3557143004ef9cd110c73907ed')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `WidgetConfig`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Sets up change tracking on this connection each time the file opens, so
                // observers of WidgetConfig are told when rows change.
                this@DataCounterDatabase_Impl.internalInitInvalidationTracker(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            /**
             * Builds the layout the code expects and compares it with what SQLite reports for the
             * live table. Columns are keyed by name, so the order in which ALTER TABLE appended
             * columns does not matter.
             */
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsWidgetConfig: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // The fourth argument is the primary key position. 1 marks widgetId as the only
                // key column, and 0 marks every other column as outside the key.
                _columnsWidgetConfig.put("widgetId", TableInfo.Column("widgetId", "INTEGER", true, 1, null, 1))
                _columnsWidgetConfig.put("splitInAndOut", TableInfo.Column("splitInAndOut", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("numOfDecimals", TableInfo.Column("numOfDecimals", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("backgroundColor", TableInfo.Column("backgroundColor", "TEXT", true, 0, null, 1))
                _columnsWidgetConfig.put("backgroundAlpha", TableInfo.Column("backgroundAlpha", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("textColor", TableInfo.Column("textColor", "TEXT", true, 0, null, 1))
                _columnsWidgetConfig.put("textSizeDp", TableInfo.Column("textSizeDp", "REAL", true, 0, null, 1))
                _columnsWidgetConfig.put("showInStatusBar", TableInfo.Column("showInStatusBar", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("useWidgetLookInStatusBar",
                    TableInfo.Column("useWidgetLookInStatusBar", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("roamingEnabled", TableInfo.Column("roamingEnabled", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("multiSimEnabled", TableInfo.Column("multiSimEnabled", "INTEGER", true, 0, null, 1))
                // Along with isDeleted, this is the only column with a default. It matches DEFAULT
                // 0 in createAllTables and in the ALTER TABLE migration steps.
                _columnsWidgetConfig.put("syncTimeShown", TableInfo.Column("syncTimeShown", "INTEGER", true, 0, "0", 1))
                // The third argument is false, making this the only nullable column. That matches
                // TEXT with no NOT NULL in the CREATE statement.
                _columnsWidgetConfig.put("billingCycleConfigMap", TableInfo.Column("billingCycleConfigMap", "TEXT", false, 0, null, 1))
                _columnsWidgetConfig.put("enableNetworkTypeIcons", TableInfo.Column("enableNetworkTypeIcons", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("networkTypes", TableInfo.Column("networkTypes", "INTEGER", true, 0, null, 1))
                _columnsWidgetConfig.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, "0", 1))
                // The table has no foreign keys.
                val _foreignKeysWidgetConfig: MutableSet<Nothing> = LinkedHashSet()
                val _indicesWidgetConfig: MutableSet<TableInfo.Index> = LinkedHashSet()
                val _infoWidgetConfig: TableInfo = TableInfo("WidgetConfig", _columnsWidgetConfig, _foreignKeysWidgetConfig, _indicesWidgetConfig)
                val _existingWidgetConfig: TableInfo = TableInfo.read(connection, "WidgetConfig")
                if (!_infoWidgetConfig.equals(_existingWidgetConfig)) {
                    // A false result makes Room refuse the database, and this message lists both
                    // the expected and the found layouts.
                    return RoomOpenDelegate.ValidationResult(false,
                        "WidgetConfig(com.dalvivik.android.datacounter.config.WidgetConfig).\n Expected:\n" + _infoWidgetConfig
                                + "\n Found:\n" + _existingWidgetConfig)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
    }

    override fun clearAllTables() {
        // Deletes every row of WidgetConfig but keeps the table; false says there are no foreign
        // keys to handle.
        super.performClear(false, "WidgetConfig")
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "WidgetConfig")
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(WidgetConfigDao::class, WidgetConfigDaoImpl.emptyList())
        return _typeConvertersMap
    }

    /**
     * Each migration jumps straight to version 4, so a database at 1, 2 or 3 needs one step. For
     * example, a version 2 file runs only Migration2To4, and a version 4 file runs none.
     */
    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        _autoMigrations.add(Migration1To4())
        _autoMigrations.add(Migration2To4())
        _autoMigrations.add(Migration3To4())
        return _autoMigrations
    }
}
