package app.usage.cache

import H3.g_2
import H3.y_2

import N3.i_2
import N3.j_2

import R3.b_2
import R3.e_2

import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.database.DataCounterTypeConverter

import java.util.ArrayList

class WidgetConfigDaoImpl(private val database: y_2) : WidgetConfigDao {

    /**
     * The adapters are created once per DAO and reused for every insert and update.
     */
    private val insertionAdapter: WidgetConfigInsertionAdapter = WidgetConfigInsertionAdapter()

    private val updateAdapter: WidgetConfigUpdateAdapter = WidgetConfigUpdateAdapter()

    /**
     * An empty table gives an empty list, never null.
     */
    override fun getAllWidgetConfigs(): List<WidgetConfig> = N3.b_2.d(database, true, false) { connection ->
        queryAllWidgetConfigs(sql = "SELECT * FROM WidgetConfig", connection = connection)
    }

    override fun findByWidgetId(widgetId: Int): WidgetConfig? = N3.b_2.d(database, true, false) { connection ->
        queryWidgetConfig(
            sql = "SELECT * FROM WidgetConfig WHERE widgetId = ?",
            widgetId = widgetId,
            connection = connection
        )
    }

    /**
     * The table name list contains only WidgetConfig. The query and its mapping match
     * findByWidgetId.
     */
    override fun observeWidgetConfig(widgetId: Int): Qc.g_2<WidgetConfig?> = J3.j_2.a(
        database,
        false,
        arrayOf("WidgetConfig")
    ) { connection ->
        queryWidgetConfigForObserve(
            sql = "SELECT * FROM WidgetConfig WHERE widgetId = ?",
            widgetId = widgetId,
            connection = connection
        )
    }

    override fun insert(widgetConfig: WidgetConfig) {
        N3.b_2.d(database, false, true) { connection ->
            insertionAdapter.d(connection, widgetConfig)
        }
    }

    override fun update(widgetConfig: WidgetConfig) {
        N3.b_2.d(database, false, true) { connection ->
            updateAdapter.c(connection, widgetConfig)
        }
    }

    override fun deleteByWidgetId(widgetId: Int): Int = N3.b_2.d(database, false, true) { connection ->
        executeDeleteByWidgetId(
            sql = "DELETE FROM WidgetConfig WHERE widgetId = ?",
            widgetId = widgetId,
            connection = connection
        )
    }

    /**
     * The single selected column is read at index 0. DISTINCT means each deleted widgetId appears
     * once, and a NULL widgetId comes back as a null element.
     */
    override fun getDeletedWidgetIds(): List<Int?> = N3.b_2.d(database, true, false) { connection ->
        queryDistinctWidgetIds(
            sql = "SELECT DISTINCT widgetId FROM WidgetConfig WHERE isDeleted = 1",
            connection = connection
        )
    }

    private class WidgetConfigInsertionAdapter : g_2<WidgetConfig>() {

        /**
         * With OR REPLACE, a uniqueness conflict on insert deletes the existing row and writes
         * this one instead of failing. Inserting twice for the same key therefore leaves one row
         * holding the second set of values.
         */
        override fun b(): String =
            "INSERT OR REPLACE INTO `WidgetConfig` (`widgetId`,`splitInAndOut`,`numOfDecimals`,`backgroundColor`,`backgroundAlpha`,`textColor`,`textSizeDp`,`showInStatusBar`,`useWidgetLookInStatusBar`,`roamingEnabled`,`multiSimEnabled`,`syncTimeShown`,`billingCycleConfigMap`,`enableNetworkTypeIcons`,`networkTypes`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        /**
         * Positions 1 to 16 follow the column list in the INSERT text, so a column added or moved
         * there must move here too. Booleans are stored as 1 or 0.
         */
        override fun a(statement: e_2, entity: WidgetConfig) {
            statement.f(1, entity.widgetId.toLong())
            statement.f(2, if (entity.isSplitInAndOut) 1 else 0)
            statement.f(3, entity.numOfDecimals.toLong())
            statement.O(4, entity.backgroundColor)
            statement.f(5, entity.backgroundAlpha.toLong())
            statement.O(6, entity.textColor)
            statement.c(7, entity.textSizeDp.toDouble())
            statement.f(8, if (entity.isShowInStatusBar) 1 else 0)
            statement.f(9, if (entity.isUseWidgetLookInStatusBar) 1 else 0)
            statement.f(10, if (entity.isRoamingEnabled) 1 else 0)
            statement.f(11, if (entity.isMultiSimEnabled) 1 else 0)
            statement.f(12, if (entity.isSyncTimeShown) 1 else 0)
            // The map goes through the converter as text. When the converter returns null,
            // position 13 is bound as SQL NULL rather than as a string.
            val stmtBillingCycleConfigMap = DataCounterTypeConverter.toString(
                entity.billingCycleConfigMap
            )
            if (stmtBillingCycleConfigMap == null) {
                statement.g(13)
            } else {
                statement.O(13, stmtBillingCycleConfigMap)
            }
            statement.f(14, if (entity.isEnableNetworkTypeIcons) 1 else 0)
            // The network types are stored as one integer from the converter, and reading turns
            // that integer back with toInterfaceType.
            statement.f(
                15,
                DataCounterTypeConverter.toInteger(entity.networkTypes).toLong()
            )
            statement.f(16, if (entity.isDeleted) 1 else 0)
        }
    }

    private class WidgetConfigUpdateAdapter : H3.e_2<WidgetConfig>() {

        /**
         * With OR ABORT, a constraint violation fails this statement and undoes its changes. The
         * sixteen SET placeholders are followed by one more for the WHERE clause.
         */
        override fun b(): String =
            "UPDATE OR ABORT `WidgetConfig` SET `widgetId` = ?,`splitInAndOut` = ?,`numOfDecimals` = ?,`backgroundColor` = ?,`backgroundAlpha` = ?,`textColor` = ?,`textSizeDp` = ?,`showInStatusBar` = ?,`useWidgetLookInStatusBar` = ?,`roamingEnabled` = ?,`multiSimEnabled` = ?,`syncTimeShown` = ?,`billingCycleConfigMap` = ?,`enableNetworkTypeIcons` = ?,`networkTypes` = ?,`isDeleted` = ? WHERE `widgetId` = ?"

        /**
         * This uses the same binding order as the insert adapter, plus the key at 17. Both lists
         * have to change together when the schema changes.
         */
        override fun a(statement: e_2, entity: WidgetConfig) {
            statement.f(1, entity.widgetId.toLong())
            statement.f(2, if (entity.isSplitInAndOut) 1 else 0)
            statement.f(3, entity.numOfDecimals.toLong())
            statement.O(4, entity.backgroundColor)
            statement.f(5, entity.backgroundAlpha.toLong())
            statement.O(6, entity.textColor)
            statement.c(7, entity.textSizeDp.toDouble())
            statement.f(8, if (entity.isShowInStatusBar) 1 else 0)
            statement.f(9, if (entity.isUseWidgetLookInStatusBar) 1 else 0)
            statement.f(10, if (entity.isRoamingEnabled) 1 else 0)
            statement.f(11, if (entity.isMultiSimEnabled) 1 else 0)
            statement.f(12, if (entity.isSyncTimeShown) 1 else 0)
            val stmtBillingCycleConfigMap = DataCounterTypeConverter.toString(
                entity.billingCycleConfigMap
            )
            if (stmtBillingCycleConfigMap == null) {
                statement.g(13)
            } else {
                statement.O(13, stmtBillingCycleConfigMap)
            }
            statement.f(14, if (entity.isEnableNetworkTypeIcons) 1 else 0)
            statement.f(
                15,
                DataCounterTypeConverter.toInteger(entity.networkTypes).toLong()
            )
            statement.f(16, if (entity.isDeleted) 1 else 0)
            // The WHERE placeholder takes the same widgetId as the SET list, so the key column is
            // rewritten with its own value. For example, a config with widgetId 42 binds 42 at
            // positions 1 and 17.
            statement.f(17, entity.widgetId.toLong())
        }
    }

    companion object {

        fun <T> emptyList(): List<T> = kotlin.collections.emptyList<T>()

        private fun queryAllWidgetConfigs(
            sql: String,
            connection: b_2,
        ): List<WidgetConfig> {
            // Each query helper prepares its own statement on the given connection and closes it
            // before returning.
            val statement = connection.P0(sql)
            return try {
                // Column indexes are looked up by name once, before any row is read, so the column
                // order returned by SELECT * does not matter.
                val widgetIdIndex = j_2.c(statement, "widgetId")
                val splitInAndOutIndex = j_2.c(statement, "splitInAndOut")
                val numOfDecimalsIndex = j_2.c(statement, "numOfDecimals")
                val backgroundColorIndex = j_2.c(statement, "backgroundColor")
                val backgroundAlphaIndex = j_2.c(statement, "backgroundAlpha")
                val textColorIndex = j_2.c(statement, "textColor")
                val textSizeDpIndex = j_2.c(statement, "textSizeDp")
                val showInStatusBarIndex = j_2.c(statement, "showInStatusBar")
                val useWidgetLookInStatusBarIndex =
                    j_2.c(statement, "useWidgetLookInStatusBar")
                val roamingEnabledIndex = j_2.c(statement, "roamingEnabled")
                val multiSimEnabledIndex = j_2.c(statement, "multiSimEnabled")
                val syncTimeShownIndex = j_2.c(statement, "syncTimeShown")
                val billingCycleConfigMapIndex =
                    j_2.c(statement, "billingCycleConfigMap")
                val enableNetworkTypeIconsIndex =
                    j_2.c(statement, "enableNetworkTypeIcons")
                val networkTypesIndex = j_2.c(statement, "networkTypes")
                val isDeletedIndex = j_2.c(statement, "isDeleted")
                val result = ArrayList<WidgetConfig>()
                while (statement.H0()) {
                    // Arguments follow WidgetConfig's constructor order, not column order. The
                    // billing cycle comes second, and alpha comes before the background color.
                    val widgetConfig = WidgetConfig(
                        statement.getLong(widgetIdIndex).toInt(),
                        DataCounterTypeConverter.toBillingCycle(
                            if (statement.isNull(
                                    billingCycleConfigMapIndex
                                )
                            ) {
                                // A NULL column is passed to the converter as null, which is the
                                // inverse of the NULL bind at position 13 on write.
                                null
                            } else {
                                statement.j0(billingCycleConfigMapIndex)
                            }
                        ),
                        statement.getLong(splitInAndOutIndex).toInt() != 0,
                        statement.getLong(numOfDecimalsIndex).toInt(),
                        statement.getLong(backgroundAlphaIndex).toInt(),
                        statement.j0(backgroundColorIndex),
                        statement.j0(textColorIndex),
                        statement.getDouble(textSizeDpIndex),
                        statement.getLong(showInStatusBarIndex).toInt() != 0,
                        statement.getLong(roamingEnabledIndex).toInt() != 0,
                        statement.getLong(multiSimEnabledIndex).toInt() != 0,
                        statement.getLong(enableNetworkTypeIconsIndex)
                            .toInt() != 0,
                        statement.getLong(syncTimeShownIndex).toInt() != 0,
                        DataCounterTypeConverter.toInterfaceType(
                            statement.getLong(networkTypesIndex).toInt()
                        )
                    )
                    // These two columns are not constructor parameters, so they are set after
                    // construction. Dropping these lines would leave the constructor's values in
                    // place of the stored ones.
                    widgetConfig.isUseWidgetLookInStatusBar =
                        statement.getLong(useWidgetLookInStatusBarIndex).toInt() != 0
                    widgetConfig.isDeleted = statement.getLong(isDeletedIndex).toInt() != 0
                    result.add(widgetConfig)
                }
                result
            } finally {
                // The statement is closed here whether mapping finished or threw.
                statement.close()
            }
        }

        /**
         * This reads the same columns with the same mapping as queryWidgetConfig. Any change to
         * one must be made in both.
         */
        private fun queryWidgetConfigForObserve(
            sql: String,
            widgetId: Int,
            connection: b_2,
        ): WidgetConfig? {
            val statement = connection.P0(sql)
            return try {
                statement.f(1, widgetId.toLong())
                val widgetIdIndex = j_2.c(statement, "widgetId")
                val splitInAndOutIndex = j_2.c(statement, "splitInAndOut")
                val numOfDecimalsIndex = j_2.c(statement, "numOfDecimals")
                val backgroundColorIndex = j_2.c(statement, "backgroundColor")
                val backgroundAlphaIndex = j_2.c(statement, "backgroundAlpha")
                val textColorIndex = j_2.c(statement, "textColor")
                val textSizeDpIndex = j_2.c(statement, "textSizeDp")
                val showInStatusBarIndex = j_2.c(statement, "showInStatusBar")
                val useWidgetLookInStatusBarIndex =
                    j_2.c(statement, "useWidgetLookInStatusBar")
                val roamingEnabledIndex = j_2.c(statement, "roamingEnabled")
                val multiSimEnabledIndex = j_2.c(statement, "multiSimEnabled")
                val syncTimeShownIndex = j_2.c(statement, "syncTimeShown")
                val billingCycleConfigMapIndex =
                    j_2.c(statement, "billingCycleConfigMap")
                val enableNetworkTypeIconsIndex =
                    j_2.c(statement, "enableNetworkTypeIcons")
                val networkTypesIndex = j_2.c(statement, "networkTypes")
                val isDeletedIndex = j_2.c(statement, "isDeleted")
                // Only the first matching row is mapped. If no row matches, the result is null.
                if (statement.H0()) {
                    WidgetConfig(
                        statement.getLong(widgetIdIndex).toInt(),
                        DataCounterTypeConverter.toBillingCycle(
                            if (statement.isNull(
                                    billingCycleConfigMapIndex
                                )
                            ) {
                                null
                            } else {
                                statement.j0(billingCycleConfigMapIndex)
                            }
                        ),
                        statement.getLong(splitInAndOutIndex).toInt() != 0,
                        statement.getLong(numOfDecimalsIndex).toInt(),
                        statement.getLong(backgroundAlphaIndex).toInt(),
                        statement.j0(backgroundColorIndex),
                        statement.j0(textColorIndex),
                        statement.getDouble(textSizeDpIndex),
                        statement.getLong(showInStatusBarIndex).toInt() != 0,
                        statement.getLong(roamingEnabledIndex).toInt() != 0,
                        statement.getLong(multiSimEnabledIndex).toInt() != 0,
                        statement.getLong(enableNetworkTypeIconsIndex)
                            .toInt() != 0,
                        statement.getLong(syncTimeShownIndex).toInt() != 0,
                        DataCounterTypeConverter.toInterfaceType(
                            statement.getLong(networkTypesIndex).toInt()
                        )
                    ).apply {
                        isUseWidgetLookInStatusBar =
                            statement.getLong(useWidgetLookInStatusBarIndex).toInt() != 0
                        isDeleted = statement.getLong(isDeletedIndex).toInt() != 0
                    }
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }

        private fun queryWidgetConfig(
            sql: String,
            widgetId: Int,
            connection: b_2,
        ): WidgetConfig? {
            val statement = connection.P0(sql)
            return try {
                statement.f(1, widgetId.toLong())
                val widgetIdIndex = j_2.c(statement, "widgetId")
                val splitInAndOutIndex = j_2.c(statement, "splitInAndOut")
                val numOfDecimalsIndex = j_2.c(statement, "numOfDecimals")
                val backgroundColorIndex = j_2.c(statement, "backgroundColor")
                val backgroundAlphaIndex = j_2.c(statement, "backgroundAlpha")
                val textColorIndex = j_2.c(statement, "textColor")
                val textSizeDpIndex = j_2.c(statement, "textSizeDp")
                val showInStatusBarIndex = j_2.c(statement, "showInStatusBar")
                val useWidgetLookInStatusBarIndex =
                    j_2.c(statement, "useWidgetLookInStatusBar")
                val roamingEnabledIndex = j_2.c(statement, "roamingEnabled")
                val multiSimEnabledIndex = j_2.c(statement, "multiSimEnabled")
                val syncTimeShownIndex = j_2.c(statement, "syncTimeShown")
                val billingCycleConfigMapIndex =
                    j_2.c(statement, "billingCycleConfigMap")
                val enableNetworkTypeIconsIndex =
                    j_2.c(statement, "enableNetworkTypeIcons")
                val networkTypesIndex = j_2.c(statement, "networkTypes")
                val isDeletedIndex = j_2.c(statement, "isDeleted")
                // Only the first matching row is mapped. If no row matches, the result is null.
                if (statement.H0()) {
                    WidgetConfig(
                        statement.getLong(widgetIdIndex).toInt(),
                        DataCounterTypeConverter.toBillingCycle(
                            if (statement.isNull(
                                    billingCycleConfigMapIndex
                                )
                            ) {
                                null
                            } else {
                                statement.j0(billingCycleConfigMapIndex)
                            }
                        ),
                        statement.getLong(splitInAndOutIndex).toInt() != 0,
                        statement.getLong(numOfDecimalsIndex).toInt(),
                        statement.getLong(backgroundAlphaIndex).toInt(),
                        statement.j0(backgroundColorIndex),
                        statement.j0(textColorIndex),
                        statement.getDouble(textSizeDpIndex),
                        statement.getLong(showInStatusBarIndex).toInt() != 0,
                        statement.getLong(roamingEnabledIndex).toInt() != 0,
                        statement.getLong(multiSimEnabledIndex).toInt() != 0,
                        statement.getLong(enableNetworkTypeIconsIndex)
                            .toInt() != 0,
                        statement.getLong(syncTimeShownIndex).toInt() != 0,
                        DataCounterTypeConverter.toInterfaceType(
                            statement.getLong(networkTypesIndex).toInt()
                        )
                    ).apply {
                        isUseWidgetLookInStatusBar =
                            statement.getLong(useWidgetLookInStatusBarIndex).toInt() != 0
                        isDeleted = statement.getLong(isDeletedIndex).toInt() != 0
                    }
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }

        private fun executeDeleteByWidgetId(
            sql: String,
            widgetId: Int,
            connection: b_2,
        ): Int {
            val statement = connection.P0(sql)
            return try {
                // The widgetId is bound before the statement runs. Without the bind, the WHERE
                // clause would have no value to match.
                statement.f(1, widgetId.toLong())
                statement.H0()
                i_2.a(connection)
            } finally {
                statement.close()
            }
        }

        private fun queryDistinctWidgetIds(
            sql: String,
            connection: b_2,
        ): List<Int?> {
            val statement = connection.P0(sql)
            return try {
                val result = ArrayList<Int?>()
                while (statement.H0()) {
                    // The null check keeps a NULL column as null in the list rather than turning
                    // it into 0.
                    result.add(
                        if (statement.isNull(0)) {
                            null
                        } else {
                            statement.getLong(0).toInt()
                        }
                    )
                }
                result
            } finally {
                statement.close()
            }
        }
    }
}
