/*
 * Helpers for raw SQLite work: execute a single SQL statement, or throw an SQLException carrying
 * an error code.
 */
package database.sqlite

import android.database.SQLException
import androidx.sqlite.db.SupportSQLiteDatabase

object SqliteUtils {
    fun execute(db: SupportSQLiteDatabase, sql: String) {
        // use closes the compiled statement once execution finishes, even if execute throws.
        db.compileStatement(sql).use {
            it.execute()
        }
    }

    fun throwSqlException(code: Int, message: String?): Nothing {
        throw SQLException(buildString {
            append("Error code: ")
            append(code)
            if (message != null) {
                append(", message: ")
                append(message)
            }
        })
    }
}
