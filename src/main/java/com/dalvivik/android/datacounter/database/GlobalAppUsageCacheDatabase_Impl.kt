package com.dalvivik.android.datacounter.database

import H3.D_2

import N3.o_2

import R3.b_2

import androidx.room.InvalidationTracker

import app.usage.cache.GlobalAppUsageDao
import app.usage.cache.GlobalAppUsageDaoImpl

import kotlin.reflect.KClass

@Suppress("ClassName", "RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
class GlobalAppUsageCacheDatabase_Impl : GlobalAppUsageCacheDatabase() {
    /**
     * Built once on first access; later reads return the same DAO instance.
     */
    private val _globalAppUsageDao by lazy { GlobalAppUsageDaoImpl(this) }

    override val globalAppUsageDao: GlobalAppUsageDao
        get() = _globalAppUsageDao

    override fun r(): D_2 {
        // The first hash must equal the one written into room_master_table in a, so edit both
        // together.
        return object : D_2(1, "1b9dbe1154681b21b113142547d07e04", "02c06d82336f420cd588d94f27992da2") {
            override fun a(connection: b_2) {
                // id autoincrements, so rows are not keyed by packageName, and the same package
                // may appear in many rows.
                R3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS `GlobalAppUsageModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `time` INTEGER NOT NULL, `cellDownload` INTEGER NOT NULL, `cellUpload` INTEGER NOT NULL, `wifiDownload` INTEGER NOT NULL, `wifiUpload` INTEGER NOT NULL, `period` TEXT NOT NULL, `isEmpty` INTEGER NOT NULL)")
                // This is a non-unique index over period, then packageName. The index described in
                // j must use the same name and column order.
                R3.a_2.a(connection, "CREATE INDEX IF NOT EXISTS `index_GlobalAppUsageModel_period_packageName` ON `GlobalAppUsageModel` (`period`, `packageName`)")
                R3.a_2.a(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                R3.a_2.a(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1b9dbe1154681b21b113142547d07e04')")
            }

            override fun b(connection: b_2) {
                R3.a_2.a(connection, "DROP TABLE IF EXISTS `GlobalAppUsageModel`")
            }

            override fun f(connection: b_2) {
            }

            override fun g(connection: b_2) {
                this@GlobalAppUsageCacheDatabase_Impl.P(connection)
            }

            override fun h(connection: b_2) {
            }

            override fun i(connection: b_2) {
                N3.b_2.a(connection)
            }

            override fun j(connection: b_2): D_2.a_2 {
                val _columnsGlobalAppUsageModel: MutableMap<String, o_2.a_2> = LinkedHashMap()
                _columnsGlobalAppUsageModel.put("id", o_2.a_2("id", "INTEGER", true, 1, null, 1))
                _columnsGlobalAppUsageModel.put("packageName", o_2.a_2("packageName", "TEXT", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("time", o_2.a_2("time", "INTEGER", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("cellDownload", o_2.a_2("cellDownload", "INTEGER", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("cellUpload", o_2.a_2("cellUpload", "INTEGER", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("wifiDownload", o_2.a_2("wifiDownload", "INTEGER", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("wifiUpload", o_2.a_2("wifiUpload", "INTEGER", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("period", o_2.a_2("period", "TEXT", true, 0, null, 1))
                _columnsGlobalAppUsageModel.put("isEmpty", o_2.a_2("isEmpty", "INTEGER", true, 0, null, 1))
                // The table has no foreign keys.
                val _foreignKeysGlobalAppUsageModel: MutableSet<Nothing> = LinkedHashSet()
                val _indicesGlobalAppUsageModel: MutableSet<o_2.d_2> = LinkedHashSet()
                // Mirrors the CREATE INDEX statement: same name, with columns period and then
                // packageName, both ascending.
                _indicesGlobalAppUsageModel.add(o_2.d_2("index_GlobalAppUsageModel_period_packageName", false, listOf("period", "packageName"), listOf("ASC", "ASC")))
                val _infoGlobalAppUsageModel: o_2 = o_2("GlobalAppUsageModel", _columnsGlobalAppUsageModel, _foreignKeysGlobalAppUsageModel, _indicesGlobalAppUsageModel)
                val _existingGlobalAppUsageModel: o_2 = o_2.e.a(connection, "GlobalAppUsageModel")
                // Any difference in columns or index fails, and the message carries both
                // descriptions.
                if (!_infoGlobalAppUsageModel.equals(_existingGlobalAppUsageModel)) {
                    return D_2.a_2(false,
                        "GlobalAppUsageModel(com.dalvivik.android.datacounter.legacy.model.GlobalAppUsageModel).\n Expected:\n"
                                + _infoGlobalAppUsageModel + "\n Found:\n" + _existingGlobalAppUsageModel)
                }
                return D_2.a_2(true, null)
            }
        }
    }

    override fun q(): InvalidationTracker {
        val _shadowTablesMap = mutableMapOf<String, String>()
        val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
        // GlobalAppUsageModel is the only table named, and there are no shadow tables or views.
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "GlobalAppUsageModel")
    }

    public override fun B(): Set<KClass<out Any>> {
        val _autoMigrationSpecsSet: MutableSet<KClass<out Any>> = mutableSetOf()
        return _autoMigrationSpecsSet
    }

    protected override fun D(): Map<KClass<*>, List<KClass<*>>> {
        val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
        _typeConvertersMap.put(GlobalAppUsageDao::class, GlobalAppUsageDaoImpl.getRequiredConverters())
        return _typeConvertersMap
    }

    public override fun n(autoMigrationSpecs: Map<KClass<out Any>, Any>): MutableList<L3.b_2> {
        // No migrations are listed for this database.
        val _autoMigrations: MutableList<L3.b_2> = mutableListOf()
        return _autoMigrations
    }
}
