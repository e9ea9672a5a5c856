/*
 * Maps rows of the WidgetConfig SQLite table to WidgetConfig objects and back, on top of Room's
 * connection helpers. Reads run through performBlocking with a read-only connection and no
 * transaction. Writes run through performBlocking with a writable connection inside a transaction.
 * observeWidgetConfig wraps its query in createFlow, which re-runs it whenever Room reports a
 * change to the WidgetConfig table. Insert and update each hand the entity to a nested adapter
 * that binds its sixteen fields in column order. Queries go through companion helpers that prepare
 * a statement, look up column indexes by name, build objects, and close the statement in a finally
 * block.
 */
package app.usage.cache

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase

import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.coroutines.flow.Flow

import com.dalvivik.android.datacounter.config.WidgetConfig
import com.dalvivik.android.datacounter.database.DataCounterTypeConverter

import java.util.ArrayList

/**
 * Holds no state besides the database and two stateless adapters, so one instance can serve every
 * call; each call borrows its own connection inside the Room helper.
 */
class WidgetConfigDaoImpl(private val database: RoomDatabase) : WidgetConfigDao {

    /**
     * Reused for every insert; it builds its INSERT OR REPLACE text through createQuery and binds
     * one entity per call.
     */
    private val insertionAdapter: WidgetConfigInsertionAdapter = WidgetConfigInsertionAdapter()

    /**
     * Reused for every update; its statement matches the target row by the widgetId bound as the
     * last parameter.
     */
    private val updateAdapter: WidgetConfigUpdateAdapter = WidgetConfigUpdateAdapter()

    /**
     * Returns every row, including rows whose isDeleted flag is set; an empty table gives an empty
     * list.
     */
    override fun getAllWidgetConfigs(): List<WidgetConfig> = performBlocking(database, true, false) { connection ->
        queryAllWidgetConfigs(sql = "SELECT * FROM WidgetConfig", connection = connection)
    }

    /**
     * Returns the first matching row, or null when no row has this widgetId.
     */
    override fun findByWidgetId(widgetId: Int): WidgetConfig? = performBlocking(database, true, false) { connection ->
        queryWidgetConfig(
            sql = "SELECT * FROM WidgetConfig WHERE widgetId = ?",
            widgetId = widgetId,
            connection = connection
        )
    }

    /**
     * The query runs outside a transaction (false), and only the WidgetConfig table is watched.
     * Each change to that table re-runs the lookup and emits the new row, or null once the row is
     * gone.
     */
    override fun observeWidgetConfig(widgetId: Int): Flow<WidgetConfig?> = createFlow(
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
        // Runs inside a write transaction; because the statement is INSERT OR REPLACE, a row that
        // clashes on a unique constraint is replaced rather than raising an error.
        performBlocking(database, false, true) { connection ->
            insertionAdapter.insert(connection, widgetConfig)
        }
    }

    override fun update(widgetConfig: WidgetConfig) {
        // The changed-row count that handle gives back is dropped. A config whose widgetId matches
        // no row therefore changes nothing and raises no error.
        performBlocking(database, false, true) { connection ->
            updateAdapter.handle(connection, widgetConfig)
        }
    }

    /**
     * Returns how many rows were deleted, so 0 means no row had this widgetId.
     */
    override fun deleteByWidgetId(widgetId: Int): Int = performBlocking(database, false, true) { connection ->
        executeDeleteByWidgetId(
            sql = "DELETE FROM WidgetConfig WHERE widgetId = ?",
            widgetId = widgetId,
            connection = connection
        )
    }

    /**
     * Rows are filtered on isDeleted = 1, and DISTINCT collapses repeated ids. Because booleans
     * are stored as 1 or 0, this matches every config written with isDeleted true.
     */
    override fun getDeletedWidgetIds(): List<Int?> = performBlocking(database, true, false) { connection ->
        queryDistinctWidgetIds(
            sql = "SELECT DISTINCT widgetId FROM WidgetConfig WHERE isDeleted = 1",
            connection = connection
        )
    }

    /**
     * Turns one WidgetConfig into the sixteen parameters of an INSERT OR REPLACE statement.
     */
    private class WidgetConfigInsertionAdapter : EntityInsertAdapter<WidgetConfig>() {

        /**
         * The column list fixes the parameter order. Each bind index below must follow it, so
         * inserting or moving a column means renumbering every later bind call.
         */
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `WidgetConfig` (`widgetId`,`splitInAndOut`,`numOfDecimals`,`backgroundColor`,`backgroundAlpha`,`textColor`,`textSizeDp`,`showInStatusBar`,`useWidgetLookInStatusBar`,`roamingEnabled`,`multiSimEnabled`,`syncTimeShown`,`billingCycleConfigMap`,`enableNetworkTypeIcons`,`networkTypes`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

        /**
         * Booleans become 1 or 0, Int fields widen to Long, and the two colour fields are bound as
         * non-null text.
         */
        override fun bind(statement: SQLiteStatement, entity: WidgetConfig) {
            statement.bindLong(1, entity.widgetId.toLong())
            statement.bindLong(2, if (entity.isSplitInAndOut) 1 else 0)
            statement.bindLong(3, entity.numOfDecimals.toLong())
            statement.bindText(4, entity.backgroundColor)
            statement.bindLong(5, entity.backgroundAlpha.toLong())
            statement.bindText(6, entity.textColor)
            // textSizeDp is widened to a double so the column keeps its fractional part, for
            // example 14.5.
            statement.bindDouble(7, entity.textSizeDp.toDouble())
            statement.bindLong(8, if (entity.isShowInStatusBar) 1 else 0)
            statement.bindLong(9, if (entity.isUseWidgetLookInStatusBar) 1 else 0)
            statement.bindLong(10, if (entity.isRoamingEnabled) 1 else 0)
            statement.bindLong(11, if (entity.isMultiSimEnabled) 1 else 0)
            statement.bindLong(12, if (entity.isSyncTimeShown) 1 else 0)
            // The converter may return null for the billing map, and that case must go through
            // bindNull because bindText needs a string.
            val stmtBillingCycleConfigMap = DataCounterTypeConverter.toString(
                entity.billingCycleConfigMap
            )
            if (stmtBillingCycleConfigMap == null) {
                statement.bindNull(13)
            } else {
                statement.bindText(13, stmtBillingCycleConfigMap)
            }
            statement.bindLong(14, if (entity.isEnableNetworkTypeIcons) 1 else 0)
            // networkTypes is stored as a single integer produced by the converter. Reads turn it
            // back with toInterfaceType, so the two converter methods must stay inverses of each
            // other.
            statement.bindLong(
                15,
                DataCounterTypeConverter.toInteger(entity.networkTypes).toLong()
            )
            statement.bindLong(16, if (entity.isDeleted) 1 else 0)
        }
    }

    /**
     * Binds the same sixteen values as the insert adapter, plus the widgetId again for the WHERE
     * clause.
     */
    private class WidgetConfigUpdateAdapter : EntityDeleteOrUpdateAdapter<WidgetConfig>() {

        /**
         * OR ABORT makes a constraint violation abort this statement and surface as an exception.
         * Parameter 1 sets widgetId and parameter 17 selects the row.
         */
        override fun createQuery(): String =
            "UPDATE OR ABORT `WidgetConfig` SET `widgetId` = ?,`splitInAndOut` = ?,`numOfDecimals` = ?,`backgroundColor` = ?,`backgroundAlpha` = ?,`textColor` = ?,`textSizeDp` = ?,`showInStatusBar` = ?,`useWidgetLookInStatusBar` = ?,`roamingEnabled` = ?,`multiSimEnabled` = ?,`syncTimeShown` = ?,`billingCycleConfigMap` = ?,`enableNetworkTypeIcons` = ?,`networkTypes` = ?,`isDeleted` = ? WHERE `widgetId` = ?"

        override fun bind(statement: SQLiteStatement, entity: WidgetConfig) {
            statement.bindLong(1, entity.widgetId.toLong())
            statement.bindLong(2, if (entity.isSplitInAndOut) 1 else 0)
            statement.bindLong(3, entity.numOfDecimals.toLong())
            statement.bindText(4, entity.backgroundColor)
            statement.bindLong(5, entity.backgroundAlpha.toLong())
            statement.bindText(6, entity.textColor)
            statement.bindDouble(7, entity.textSizeDp.toDouble())
            statement.bindLong(8, if (entity.isShowInStatusBar) 1 else 0)
            statement.bindLong(9, if (entity.isUseWidgetLookInStatusBar) 1 else 0)
            statement.bindLong(10, if (entity.isRoamingEnabled) 1 else 0)
            statement.bindLong(11, if (entity.isMultiSimEnabled) 1 else 0)
            statement.bindLong(12, if (entity.isSyncTimeShown) 1 else 0)
            val stmtBillingCycleConfigMap = DataCounterTypeConverter.toString(
                entity.billingCycleConfigMap
            )
            if (stmtBillingCycleConfigMap == null) {
                statement.bindNull(13)
            } else {
                statement.bindText(13, stmtBillingCycleConfigMap)
            }
            statement.bindLong(14, if (entity.isEnableNetworkTypeIcons) 1 else 0)
            statement.bindLong(
                15,
                DataCounterTypeConverter.toInteger(entity.networkTypes).toLong()
            )
            statement.bindLong(16, if (entity.isDeleted) 1 else 0)
            // Both widgetId parameters take the same value, so an update can never move a row to a
            // different widgetId.
            statement.bindLong(17, entity.widgetId.toLong())
        }
    }

    companion object {

        /**
         * Simply forwards to the standard library's emptyList for the requested element type.
         */
        fun <T> emptyList(): List<T> = kotlin.collections.emptyList<T>()

        /**
         * Walks every row the SQL yields and builds one WidgetConfig per row, in the order SQLite
         * returns them.
         */
        private fun queryAllWidgetConfigs(
            sql: String,
            connection: SQLiteConnection,
        ): List<WidgetConfig> {
            val statement = connection.prepare(sql)
            return try {
                // Indexes are looked up by column name, so SELECT * can return columns in any
                // order. A missing column makes getColumnIndexOrThrow throw before any row is
                // read.
                val widgetIdIndex = getColumnIndexOrThrow(statement, "widgetId")
                val splitInAndOutIndex = getColumnIndexOrThrow(statement, "splitInAndOut")
                val numOfDecimalsIndex = getColumnIndexOrThrow(statement, "numOfDecimals")
                val backgroundColorIndex = getColumnIndexOrThrow(statement, "backgroundColor")
                val backgroundAlphaIndex = getColumnIndexOrThrow(statement, "backgroundAlpha")
                val textColorIndex = getColumnIndexOrThrow(statement, "textColor")
                val textSizeDpIndex = getColumnIndexOrThrow(statement, "textSizeDp")
                val showInStatusBarIndex = getColumnIndexOrThrow(statement, "showInStatusBar")
                val useWidgetLookInStatusBarIndex =
                    getColumnIndexOrThrow(statement, "useWidgetLookInStatusBar")
                val roamingEnabledIndex = getColumnIndexOrThrow(statement, "roamingEnabled")
                val multiSimEnabledIndex = getColumnIndexOrThrow(statement, "multiSimEnabled")
                val syncTimeShownIndex = getColumnIndexOrThrow(statement, "syncTimeShown")
                val billingCycleConfigMapIndex =
                    getColumnIndexOrThrow(statement, "billingCycleConfigMap")
                val enableNetworkTypeIconsIndex =
                    getColumnIndexOrThrow(statement, "enableNetworkTypeIcons")
                val networkTypesIndex = getColumnIndexOrThrow(statement, "networkTypes")
                val isDeletedIndex = getColumnIndexOrThrow(statement, "isDeleted")
                // Stays empty when the first step() returns false, so a query with no rows yields
                // an empty list, not null.
                val result = ArrayList<WidgetConfig>()
                while (statement.step()) {
                    // Arguments are positional and follow WidgetConfig's constructor, not the
                    // column order: the billing map comes second, alpha comes before colour, and
                    // syncTimeShown follows enableNetworkTypeIcons. Each integer flag counts as
                    // true for any non-zero value. Each Long is narrowed with toInt, which keeps
                    // only its low 32 bits.
                    val widgetConfig = WidgetConfig(
                        statement.getLong(widgetIdIndex).toInt(),
                        DataCounterTypeConverter.toBillingCycle(
                            if (statement.isNull(
                                    billingCycleConfigMapIndex
                                )
                            ) {
                                null
                            } else {
                                statement.getText(billingCycleConfigMapIndex)
                            }
                        ),
                        statement.getLong(splitInAndOutIndex).toInt() != 0,
                        statement.getLong(numOfDecimalsIndex).toInt(),
                        statement.getLong(backgroundAlphaIndex).toInt(),
                        statement.getText(backgroundColorIndex),
                        statement.getText(textColorIndex),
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
                    // These two columns are not constructor parameters. They are written
                    // afterwards, so they must be set here or they keep the constructor's
                    // defaults.
                    widgetConfig.isUseWidgetLookInStatusBar =
                        statement.getLong(useWidgetLookInStatusBarIndex).toInt() != 0
                    widgetConfig.isDeleted = statement.getLong(isDeletedIndex).toInt() != 0
                    result.add(widgetConfig)
                }
                result
            } finally {
                // Runs even when a column lookup or conversion throws, so the prepared statement
                // is never left open.
                statement.close()
            }
        }

        /**
         * Same mapping as queryWidgetConfig. It is invoked by the flow on every emission, so it
         * must not keep any state between runs.
         */
        private fun queryWidgetConfigForObserve(
            sql: String,
            widgetId: Int,
            connection: SQLiteConnection,
        ): WidgetConfig? {
            val statement = connection.prepare(sql)
            return try {
                // The id must be bound before the first step(), because stepping runs the
                // statement with whatever values are bound at that moment.
                statement.bindLong(1, widgetId.toLong())
                val widgetIdIndex = getColumnIndexOrThrow(statement, "widgetId")
                val splitInAndOutIndex = getColumnIndexOrThrow(statement, "splitInAndOut")
                val numOfDecimalsIndex = getColumnIndexOrThrow(statement, "numOfDecimals")
                val backgroundColorIndex = getColumnIndexOrThrow(statement, "backgroundColor")
                val backgroundAlphaIndex = getColumnIndexOrThrow(statement, "backgroundAlpha")
                val textColorIndex = getColumnIndexOrThrow(statement, "textColor")
                val textSizeDpIndex = getColumnIndexOrThrow(statement, "textSizeDp")
                val showInStatusBarIndex = getColumnIndexOrThrow(statement, "showInStatusBar")
                val useWidgetLookInStatusBarIndex =
                    getColumnIndexOrThrow(statement, "useWidgetLookInStatusBar")
                val roamingEnabledIndex = getColumnIndexOrThrow(statement, "roamingEnabled")
                val multiSimEnabledIndex = getColumnIndexOrThrow(statement, "multiSimEnabled")
                val syncTimeShownIndex = getColumnIndexOrThrow(statement, "syncTimeShown")
                val billingCycleConfigMapIndex =
                    getColumnIndexOrThrow(statement, "billingCycleConfigMap")
                val enableNetworkTypeIconsIndex =
                    getColumnIndexOrThrow(statement, "enableNetworkTypeIcons")
                val networkTypesIndex = getColumnIndexOrThrow(statement, "networkTypes")
                val isDeletedIndex = getColumnIndexOrThrow(statement, "isDeleted")
                // Only the first row is read; if several rows share the widgetId, the others are
                // ignored.
                if (statement.step()) {
                    WidgetConfig(
                        statement.getLong(widgetIdIndex).toInt(),
                        DataCounterTypeConverter.toBillingCycle(
                            if (statement.isNull(
                                    billingCycleConfigMapIndex
                                )
                            ) {
                                null
                            } else {
                                statement.getText(billingCycleConfigMapIndex)
                            }
                        ),
                        statement.getLong(splitInAndOutIndex).toInt() != 0,
                        statement.getLong(numOfDecimalsIndex).toInt(),
                        statement.getLong(backgroundAlphaIndex).toInt(),
                        statement.getText(backgroundColorIndex),
                        statement.getText(textColorIndex),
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
                        // apply sets the two non-constructor flags on the new object and still
                        // yields that object as the result.
                        isUseWidgetLookInStatusBar =
                            statement.getLong(useWidgetLookInStatusBarIndex).toInt() != 0
                        isDeleted = statement.getLong(isDeletedIndex).toInt() != 0
                    }
                } else {
                    // Zero matching rows give null rather than an exception.
                    null
                }
            } finally {
                statement.close()
            }
        }

        /**
         * Backs findByWidgetId. It binds the id, steps once, and maps at most one row to a
         * WidgetConfig, giving null when nothing matches.
         */
        private fun queryWidgetConfig(
            sql: String,
            widgetId: Int,
            connection: SQLiteConnection,
        ): WidgetConfig? {
            val statement = connection.prepare(sql)
            return try {
                statement.bindLong(1, widgetId.toLong())
                val widgetIdIndex = getColumnIndexOrThrow(statement, "widgetId")
                val splitInAndOutIndex = getColumnIndexOrThrow(statement, "splitInAndOut")
                val numOfDecimalsIndex = getColumnIndexOrThrow(statement, "numOfDecimals")
                val backgroundColorIndex = getColumnIndexOrThrow(statement, "backgroundColor")
                val backgroundAlphaIndex = getColumnIndexOrThrow(statement, "backgroundAlpha")
                val textColorIndex = getColumnIndexOrThrow(statement, "textColor")
                val textSizeDpIndex = getColumnIndexOrThrow(statement, "textSizeDp")
                val showInStatusBarIndex = getColumnIndexOrThrow(statement, "showInStatusBar")
                val useWidgetLookInStatusBarIndex =
                    getColumnIndexOrThrow(statement, "useWidgetLookInStatusBar")
                val roamingEnabledIndex = getColumnIndexOrThrow(statement, "roamingEnabled")
                val multiSimEnabledIndex = getColumnIndexOrThrow(statement, "multiSimEnabled")
                val syncTimeShownIndex = getColumnIndexOrThrow(statement, "syncTimeShown")
                val billingCycleConfigMapIndex =
                    getColumnIndexOrThrow(statement, "billingCycleConfigMap")
                val enableNetworkTypeIconsIndex =
                    getColumnIndexOrThrow(statement, "enableNetworkTypeIcons")
                val networkTypesIndex = getColumnIndexOrThrow(statement, "networkTypes")
                val isDeletedIndex = getColumnIndexOrThrow(statement, "isDeleted")
                // A single step is enough, since at most one row is turned into an object.
                if (statement.step()) {
                    WidgetConfig(
                        statement.getLong(widgetIdIndex).toInt(),
                        DataCounterTypeConverter.toBillingCycle(
                            if (statement.isNull(
                                    billingCycleConfigMapIndex
                                )
                            ) {
                                null
                            } else {
                                statement.getText(billingCycleConfigMapIndex)
                            }
                        ),
                        statement.getLong(splitInAndOutIndex).toInt() != 0,
                        statement.getLong(numOfDecimalsIndex).toInt(),
                        statement.getLong(backgroundAlphaIndex).toInt(),
                        statement.getText(backgroundColorIndex),
                        statement.getText(textColorIndex),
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

        /**
         * Runs the DELETE and reports how many rows it removed.
         */
        private fun executeDeleteByWidgetId(
            sql: String,
            widgetId: Int,
            connection: SQLiteConnection,
        ): Int {
            val statement = connection.prepare(sql)
            return try {
                statement.bindLong(1, widgetId.toLong())
                // One step() runs a DELETE to completion, because the statement returns no rows to
                // iterate.
                statement.step()
                // Reads SQLite's changed-row count for the last statement on this connection. It
                // must be called before any other write runs on the connection, or it would report
                // that write instead.
                getTotalChangedRows(connection)
            } finally {
                statement.close()
            }
        }

        /**
         * Reads only column 0, the single widgetId column the DISTINCT query selects.
         */
        private fun queryDistinctWidgetIds(
            sql: String,
            connection: SQLiteConnection,
        ): List<Int?> {
            val statement = connection.prepare(sql)
            return try {
                val result = ArrayList<Int?>()
                while (statement.step()) {
                    // A NULL id is kept as a null entry rather than skipped, which is why the
                    // element type is Int?.
                    result.add(
                        if (statement.isNull(0)) {
                            null
                        } else {
                            // Narrowed with toInt, matching how ids are bound from Int on the
                            // write side.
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
