/*
 * Implements UnlockedUrlDao over Room for the UnlockedUrlModel table, which stores each url with
 * its unlock time. Writes run as writable transactions through performSuspending. getAll returns a
 * Flow that runs its query again when Room reports a change to that table.
 */
package app.usage.cache

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.datausage.UnlockedUrlModel
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
class UnlockedUrlDaoImpl(private val `__db`: RoomDatabase) : UnlockedUrlDao {
  private val `__insertAdapterOfUnlockedUrl`: EntityInsertAdapter<UnlockedUrlModel>

  init {
    this.`__insertAdapterOfUnlockedUrl` = object : EntityInsertAdapter<UnlockedUrlModel>() {
      // With OR ABORT, an insert that breaks a table constraint fails with an error instead of
      // replacing the existing row.
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `UnlockedUrlModel` (`url`,`unlockTime`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: UnlockedUrlModel) {
        statement.bindText(1, entity.url)
        statement.bindLong(2, entity.unlockTime)
      }
    }
  }

  /**
   * Deletes every row whose url equals the argument, and a url that is not stored changes nothing.
   */
  public override suspend fun deleteUrl(url: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM UnlockedUrlModel WHERE url = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, url)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun addUnlockedUrl(unlockedUrl: UnlockedUrlModel): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUnlockedUrl.insert(_connection, unlockedUrl)
  }

  public override fun getAll(): Flow<List<UnlockedUrlModel>> {
    val _sql: String = "SELECT * FROM UnlockedUrlModel"
    // Passing the table name lets Room run this block again and emit a fresh list after writes to
    // that table; false makes the query run outside a transaction.
    return createFlow(__db, false, arrayOf("UnlockedUrlModel")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfUrl: Int = getColumnIndexOrThrow(_stmt, "url")
        val _columnIndexOfUnlockTime: Int = getColumnIndexOrThrow(_stmt, "unlockTime")
        val _result: MutableList<UnlockedUrlModel> = mutableListOf()
        // Collects the rows in the order the query returns them, and an empty table yields an
        // empty list.
        while (_stmt.step()) {
          val _item: UnlockedUrlModel
          val _tmpUrl: String
          _tmpUrl = _stmt.getText(_columnIndexOfUrl)
          val _tmpUnlockTime: Long
          _tmpUnlockTime = _stmt.getLong(_columnIndexOfUnlockTime)
          _item = UnlockedUrlModel(_tmpUrl, _tmpUnlockTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    public fun getEmptyList(): List<UnlockedUrlModel> = emptyList()
  }
}
