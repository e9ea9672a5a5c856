/*
 * Implements VeltaRaDatabase at schema version 1 over one UnlockedUrlModel table keyed by url.
 * Room uses the delegate from createOpenDelegate to create the table on a fresh file, start change
 * tracking on each open, and compare the live table with the expected two-column layout. No
 * migrations or type converters are defined.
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

import app.usage.cache.UnlockedUrlDao
import app.usage.cache.UnlockedUrlDaoImpl

import kotlin.reflect.KClass

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
class VeltaRaDatabase_Impl : VeltaRaDatabase() {
    /**
     * Created on first use; every unlockedUrlDao read returns this same instance.
     */
    private val _unlockedUrlDao by lazy { UnlockedUrlDaoImpl(this) }

    override val unlockedUrlDao: UnlockedUrlDao
        get() = _unlockedUrlDao

    override fun createOpenDelegate(): RoomOpenDelegate {
        // The first hash must equal the value createAllTables stores in room_master_table. No
        // migrations are provided for this version 1 schema.
        return object : RoomOpenDelegate(1, "26972e6aa90a196824d8f1fe5fe09c7a", "19bc87080772f1e23eed84caa75a185c") {
            override fun createAllTables(connection: SQLiteConnection) {
                // url is the primary key, so the table holds at most one row per URL, and
                // unlockTime is a required integer.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `UnlockedUrlModel` (`url` TEXT NOT NULL, `unlockTime` INTEGER NOT NULL, PRIMARY KEY(`url`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26972e6aa90a196824d8f1fe5fe09c7a')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Removes only UnlockedUrlModel; room_master_table is left in place.
                connection.execSQL("DROP TABLE IF EXISTS `UnlockedUrlModel`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Starts change tracking on this connection every time the file opens, so
                // observers of UnlockedUrlModel see inserts and deletes.
                this@VeltaRaDatabase_Impl.internalInitInvalidationTracker(connection)
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            /**
             * The expected layout has url as TEXT, NOT NULL, at primary key position 1, and
             * unlockTime as INTEGER, NOT NULL, outside the key, with no indices.
             */
            override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
                val _columnsUnlockedUrlModel: MutableMap<String, TableInfo.Column> = LinkedHashMap()
                _columnsUnlockedUrlModel.put("url", TableInfo.Column("url", "TEXT", true, 1, null, 1))
                _columnsUnlockedUrlModel.put("unlockTime", TableInfo.Column("unlockTime", "INTEGER", true, 0, null, 1))
                // The table has no foreign keys.
                val _foreignKeysUnlockedUrlModel: MutableSet<Nothing> = LinkedHashSet()
                val _indicesUnlockedUrlModel: MutableSet<TableInfo.Index> = LinkedHashSet()
                val _infoUnlockedUrlModel: TableInfo = TableInfo("UnlockedUrlModel", _columnsUnlockedUrlModel, _foreignKeysUnlockedUrlModel, _indicesUnlockedUrlModel)
                val _existingUnlockedUrlModel: TableInfo = TableInfo.read(connection, "UnlockedUrlModel")
                // A mismatch in either column, or an extra column in the live table, fails the
                // check, and Room refuses the database with this message.
                if (!_infoUnlockedUrlModel.equals(_existingUnlockedUrlModel)) {
                    return RoomOpenDelegate.ValidationResult(false,
                        "UnlockedUrlModel(com.dalvivik.android.datacounter.feature.veltara.domain.UnlockedUrlModel).\n Expected:\n"
                                + _infoUnlockedUrlModel + "\n Found:\n" + _existingUnlockedUrlModel)
                }
                return RoomOpenDelegate.ValidationResult(true, null)
            }
        }
    }

    override fun clearAllTables() {
        // Deletes every stored URL row without dropping the table.
        super.performClear(false, "UnlockedUrlModel")
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // Only UnlockedUrlModel is tracked.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UnlockedUrlModel")
    }

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        // The DAO needs no type converters.
        _typeConvertersMap.put(UnlockedUrlDao::class, emptyList())
        return _typeConvertersMap
    }

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }
}
