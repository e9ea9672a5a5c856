/*
 * Implements GlobalAppUsageCacheDatabase at schema version 1 over a single GlobalAppUsageModel
 * table with one composite index. Room runs createAllTables on a fresh file and onOpen on every
 * open. It checks the live table and index against onValidateSchema and keeps its invalidation
 * tracker on that table. createAutoMigrations lists no migrations.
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

import app.usage.cache.GlobalAppUsageDao
import app.usage.cache.GlobalAppUsageDaoImpl

import kotlin.reflect.KClass

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
class GlobalAppUsageCacheDatabase_Impl : GlobalAppUsageCacheDatabase() {
    /**
     * Built on first access and shared by every caller of globalAppUsageDao.
     */
    private val _globalAppUsageDao by lazy { GlobalAppUsageDaoImpl(this) }

    override val globalAppUsageDao: GlobalAppUsageDao
        get() = _globalAppUsageDao

    override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 1, with no migrations. The first hash is the value createAllTables writes to
        // room_master_table, so the two literals must change together when the schema changes.
        return object : RoomOpenDelegate(1, "1b9dbe1154681b21b113142547d07e04", "0246e01c3fe534e1915acbdbe68d4732") {
            override fun createAllTables(connection: SQLiteConnection) {
                // id is AUTOINCREMENT, so SQLite never reuses the id of a deleted row. Every other
                // column is NOT NULL, so each insert must supply a value for all of them.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `GlobalAppUsageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `time` INTEGER NOT NULL, `cellDownload` INTEGER NOT NULL, `cellUpload` INTEGER NOT NULL, `wifiDownload` INTEGER NOT NULL, `wifiUpload` INTEGER NOT NULL, `period` TEXT NOT NULL, `isEmpty` INTEGER NOT NULL)")
                // The composite index on period, then packageName, lets SQLite serve lookups
                // filtered by period, or by period and packageName together, without a full scan.
                // It does not help a filter on packageName alone.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_GlobalAppUsageModel_period_packageName` ON `GlobalAppUsageModel` (`period`, `packageName`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b9dbe1154681b21b113142547d07e04')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Drops only the table; its index goes with it.
                connection.execSQL("DROP TABLE IF EXISTS `GlobalAppUsageModel`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Turns on change tracking for this connection on each open, so observers of
                // GlobalAppUsageModel are notified.
                this@GlobalAppUsageCacheDatabase_Impl.internalInitInvalidationTracker(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            /**
             * Compares the expected columns and index with what SQLite reports. A column with a
             * different type, nullability or key position, or a missing index, fails the check.
             */
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsGlobalAppUsageModel: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                // Position 1 marks id as the primary key; every other column uses 0.
                _columnsGlobalAppUsageModel.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                _columnsGlobalAppUsageModel.put("packageName", TableInfo.Column("packageName", "TEXT", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("cellDownload", TableInfo.Column("cellDownload", "INTEGER", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("cellUpload", TableInfo.Column("cellUpload", "INTEGER", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("wifiDownload", TableInfo.Column("wifiDownload", "INTEGER", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("wifiUpload", TableInfo.Column("wifiUpload", "INTEGER", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("period", TableInfo.Column("period", "TEXT", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("isEmpty", TableInfo.Column("isEmpty", "INTEGER", true, 0, null, 1))
                // The table has no foreign keys.
                val _foreignKeysGlobalAppUsageModel: MutableSet<Nothing> = LinkedHashSet()
                val _indicesGlobalAppUsageModel: MutableSet<TableInfo.Index> = LinkedHashSet()
                // Must match the CREATE INDEX statement: same name, not unique, columns period
                // then packageName, both ascending.
                _indicesGlobalAppUsageModel.add(TableInfo.Index("index_GlobalAppUsageModel_period_packageName", false, listOf("period", "packageName"), listOf("ASC", "ASC")))
                val _infoGlobalAppUsageModel: TableInfo = TableInfo("GlobalAppUsageModel", _columnsGlobalAppUsageModel, _foreignKeysGlobalAppUsageModel, _indicesGlobalAppUsageModel)
                val _existingGlobalAppUsageModel: TableInfo = TableInfo.read(connection, "GlobalAppUsageModel")
                if (!_infoGlobalAppUsageModel.equals(_existingGlobalAppUsageModel)) {
                    // Returning false makes Room refuse to use the database, and this message
                    // reports both layouts.
                    return RoomOpenDelegate.ValidationResult(false,
                        "GlobalAppUsageModel(com.dalvivik.android.datacounter.legacy.model.GlobalAppUsageModel).\n Expected:\n"
                                + _infoGlobalAppUsageModel + "\n Found:\n" + _existingGlobalAppUsageModel)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
    }

    override fun clearAllTables() {
        // Empties GlobalAppUsageModel but keeps the table and its index.
        super.performClear(false, "GlobalAppUsageModel")
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Observers are registered against this one table name.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "GlobalAppUsageModel")
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // The DAO needs no type converters.
        _typeConvertersMap.put(GlobalAppUsageDao::class, emptyList())
        return _typeConvertersMap
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        // No automatic migrations are defined for this version 1 schema.
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }
}
