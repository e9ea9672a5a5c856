package com.dalvivik.android.datacounter.database

import H3.D_2

import N3.o_2

import R3.b_2

import androidx.room.InvalidationTracker

import app.usage.cache.UnlockedUrlDao
import app.usage.cache.UnlockedUrlDaoImpl

import kotlin.reflect.KClass

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
class VeltaRaDatabase_Impl : VeltaRaDatabase() {
    /**
     * Built once on first access; later reads return the same DAO instance.
     */
    private val _unlockedUrlDao by lazy { UnlockedUrlDaoImpl(this) }

    override val unlockedUrlDao: UnlockedUrlDao
        get() = _unlockedUrlDao

    override fun r(): D_2 {
        // The first hash must equal the one written into room_master_table in a, so edit both
        // together.
        return object : D_2(1, "26972e6aa90a196824d8f1fe5fe09c7a", "194622a177029d584462a852c1f1f02d") {
            override fun a(connection: b_2) {
                // url is the primary key, so each url has at most one row.
                R3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `UnlockedUrlModel` (`url` TEXT NOT NULL, `unlockTime` INTEGER NOT NULL, PRIMARY KEY(`url`))")
                R3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                R3.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '26972e6aa90a196824d8f1fe5fe09c7a')")
            }

            override fun b(connection: b_2) {
                R3.a_2.a(connection, "DROP TABLE IF EXISTS `UnlockedUrlModel`")
            }

            override fun f(connection: b_2) {
            }

            override fun g(connection: b_2) {
                this@VeltaRaDatabase_Impl.P(connection)
            }

            override fun h(connection: b_2) {
            }

            override fun i(connection: b_2) {
                N3.b_2.a(connection)
            }

            override fun j(connection: b_2): D_2.a_2 {
                val _columnsUnlockedUrlModel: MutableMap<String, o_2.a_2> = LinkedHashMap()
                // Must match the CREATE statement: url is the TEXT primary key, unlockTime is
                // INTEGER, and both are non-null.
                _columnsUnlockedUrlModel.put("url", o_2.a_2("url", "TEXT", true, 1, null, 1))
                _columnsUnlockedUrlModel.put("unlockTime", o_2.a_2("unlockTime", "INTEGER", true, 0, null, 1))
                // The table has no foreign keys.
                val _foreignKeysUnlockedUrlModel: MutableSet<Nothing> = LinkedHashSet()
                val _indicesUnlockedUrlModel: MutableSet<o_2.d_2> = LinkedHashSet()
                val _infoUnlockedUrlModel: o_2 = o_2("UnlockedUrlModel", _columnsUnlockedUrlModel, _foreignKeysUnlockedUrlModel, _indicesUnlockedUrlModel)
                val _existingUnlockedUrlModel: o_2 = o_2.e.a(connection, "UnlockedUrlModel")
                // Any difference fails, and the message carries both the expected and the found
                // descriptions.
                if (!_infoUnlockedUrlModel.equals(_existingUnlockedUrlModel)) {
                    return D_2.a_2(false,
                        "UnlockedUrlModel(com.dalvivik.android.datacounter.feature.veltara.domain.UnlockedUrlModel).\n Expected:\n"
                                + _infoUnlockedUrlModel + "\n Found:\n" + _existingUnlockedUrlModel)
                }
                return D_2.a_2(true, null)
            }
        }
    }

    override fun q(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // UnlockedUrlModel is the only table named, and there are no shadow tables or views.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "UnlockedUrlModel")
    }

    public override fun B(): Set<KClass<out Any>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out Any>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    protected override fun D(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(UnlockedUrlDao::class, UnlockedUrlDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun n(autoMigrationSpecs: Map<KClass<out Any>, Any>): MutableList<L3.b_2> {
        // No migrations are listed for this database.
        val _autoMigrations: MutableList<L3.b_2> = mutableListOf()
        return _autoMigrations
    }
}
