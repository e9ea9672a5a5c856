/*
 * Implements GlobalAppUsageDao over a Room database, turning each call into SQL on the
 * GlobalAppUsageModel table and mapping rows to and from GlobalAppUsageModel. The two flags of
 * performSuspending mark a block as read-only and as running in a transaction. insertAll runs
 * UsageCacheInserter inside one transaction, and that inserter calls deleteByPackages and then
 * replaceAll on this same DAO. The period column holds UsagePeriod as text, converted both ways by
 * the two private mappers.
 */
package app.usage.cache

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.usage2.UsagePeriod
import com.dalvivik.android.datacounter.legacy.model.GlobalAppUsageModel

@Suppress("UNCHECKED_CAST")
class GlobalAppUsageDaoImpl(private val `__db`: RoomDatabase) : GlobalAppUsageDao {
  private val `__insertAdapterOfGlobalAppUsageModel`: EntityInsertAdapter<GlobalAppUsageModel>

  init {
    this.`__insertAdapterOfGlobalAppUsageModel` = object : EntityInsertAdapter<GlobalAppUsageModel>() {
      // nullif(?, 0) stores an id of 0 as NULL, so the database can choose the key, while OR
      // REPLACE lets a conflicting row be overwritten.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `GlobalAppUsageModel` (`id`,`packageName`,`time`,`cellDownload`,`cellUpload`,`wifiDownload`,`wifiUpload`,`period`,`isEmpty`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: GlobalAppUsageModel) {
        // Bind positions follow the column order in createQuery, so the two must be kept in step.
        statement.bindLong(1, entity.id.toLong())
        statement.bindText(2, entity.packageName)
        statement.bindLong(3, entity.time.toLong())
        statement.bindLong(4, entity.cellDownload)
        statement.bindLong(5, entity.cellUpload)
        statement.bindLong(6, entity.wifiDownload)
        statement.bindLong(7, entity.wifiUpload)
        statement.bindText(8, __UsagePeriod_enumToString(entity.period))
        // The boolean is stored as 1 or 0.
        val _tmp: Int = if (entity.isEmpty) 1 else 0
        statement.bindLong(9, _tmp.toLong())
      }
    }
  }

  /**
   * Runs read-only and outside a transaction, and returns the first matching row or null when no
   * row matches.
   */
  public override suspend fun getByPackageAndPeriod(packageName: String, period: UsagePeriod): GlobalAppUsageModel? = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM GlobalAppUsageModel WHERE packageName=? AND period=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, packageName)
      _argIndex = 2
      _stmt.bindText(_argIndex, __UsagePeriod_enumToString(period))
      // Column positions are looked up by name once before stepping, and a missing column throws.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfPackageName: Int = getColumnIndexOrThrow(_stmt, "packageName")
      val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
      val _columnIndexOfCellDownload: Int = getColumnIndexOrThrow(_stmt, "cellDownload")
      val _columnIndexOfCellUpload: Int = getColumnIndexOrThrow(_stmt, "cellUpload")
      val _columnIndexOfWifiDownload: Int = getColumnIndexOrThrow(_stmt, "wifiDownload")
      val _columnIndexOfWifiUpload: Int = getColumnIndexOrThrow(_stmt, "wifiUpload")
      val _columnIndexOfPeriod: Int = getColumnIndexOrThrow(_stmt, "period")
      val _columnIndexOfIsEmpty: Int = getColumnIndexOrThrow(_stmt, "isEmpty")
      val _result: GlobalAppUsageModel?
      if (_stmt.step()) {
        val _tmpId: Int
        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
        val _tmpPackageName: String
        _tmpPackageName = _stmt.getText(_columnIndexOfPackageName)
        val _tmpTime: Long
        _tmpTime = _stmt.getLong(_columnIndexOfTime)
        val _tmpCellDownload: Long
        _tmpCellDownload = _stmt.getLong(_columnIndexOfCellDownload)
        val _tmpCellUpload: Long
        _tmpCellUpload = _stmt.getLong(_columnIndexOfCellUpload)
        val _tmpWifiDownload: Long
        _tmpWifiDownload = _stmt.getLong(_columnIndexOfWifiDownload)
        val _tmpWifiUpload: Long
        _tmpWifiUpload = _stmt.getLong(_columnIndexOfWifiUpload)
        val _tmpPeriod: UsagePeriod
        // Stored text that is not a known period name throws IllegalArgumentException instead of
        // giving null.
        _tmpPeriod = __UsagePeriod_stringToEnum(_stmt.getText(_columnIndexOfPeriod))
        val _tmpIsEmpty: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfIsEmpty).toInt()
        // Any nonzero stored value reads back as true.
        _tmpIsEmpty = _tmp != 0
        _result = GlobalAppUsageModel(
            id = _tmpId,
            packageName = _tmpPackageName,
            time = _tmpTime,
            cellDownload = _tmpCellDownload,
            cellUpload = _tmpCellUpload,
            wifiDownload = _tmpWifiDownload,
            wifiUpload = _tmpWifiUpload,
            period = _tmpPeriod,
            isEmpty = _tmpIsEmpty
        )
      } else {
        _result = null
      }
      _result
    } finally {
      // Closing in finally releases the statement even when binding or mapping throws.
      _stmt.close()
    }
  }

  /**
   * Wrapping the inserter in one transaction makes its deletes and its insert commit together or
   * not at all.
   */
  public override suspend fun insertAll(entities: List<GlobalAppUsageModel>): Unit = performInTransactionSuspending(`__db`) {
    UsageCacheInserter.insertAll(this@GlobalAppUsageDaoImpl, entities)
  }

  /**
   * Writes every entity with the adapter's INSERT OR REPLACE statement, as a writable transaction.
   */
  public override suspend fun replaceAll(entities: List<GlobalAppUsageModel>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfGlobalAppUsageModel.insert(_connection, entities)
  }

  public override suspend fun deleteByPackages(packages: List<String>): Unit {
    // The IN list gets one placeholder per package; for example, three packages give IN (?,?,?),
    // and the SQL is finished before the database block runs.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM GlobalAppUsageModel WHERE packageName IN (")
    val _inputSize: Int = packages.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Placeholders are 1-based, so the first package binds at index 1 and each one after it at
        // the next index.
        for (_item: String in packages) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * These strings must match the ones accepted by __UsagePeriod_stringToEnum, or stored rows will
   * not read back.
   */
  private fun __UsagePeriod_enumToString(_value: UsagePeriod): String {
    when (_value) {
      UsagePeriod.Day -> return "Day"
      UsagePeriod.Week -> return "Week"
      UsagePeriod.Month -> return "Month"
      UsagePeriod.Year -> return "Year"
      UsagePeriod.Total -> return "Total"
    }
  }

  private fun __UsagePeriod_stringToEnum(_value: String): UsagePeriod {
    when (_value) {
      "Day" -> return UsagePeriod.Day
      "Week" -> return UsagePeriod.Week
      "Month" -> return UsagePeriod.Month
      "Year" -> return UsagePeriod.Year
      "Total" -> return UsagePeriod.Total
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  public companion object {
    public fun getEmptyList(): List<GlobalAppUsageModel> = emptyList()
  }
}
