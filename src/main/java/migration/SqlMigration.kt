package migration

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.driver.SupportSQLiteConnection as SupportDriverConnection
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Migrates a database from [startVersion] to [endVersion]. Subclasses override the variant that
 * fits their database, either a [SQLiteConnection] or a [SupportSQLiteDatabase].
 *
 * @param startVersion The start version of the database.
 * @param endVersion The end version of the database after this migration is applied.
 */
public abstract class SqlMigration(
    @JvmField public val startVersion: Int,
    @JvmField public val endVersion: Int,
)  {
    /** Executes the migration. */
    public open fun migrateConnection(connection: SQLiteConnection) {
        // Without an override, only connections that wrap a support database can be migrated,
        // by delegating to migrateSupportDatabase.

        if (connection !is SupportDriverConnection) {
            // NotImplementedError extends Error, not Exception, so a catch of Exception does not
            // stop it.
            throw NotImplementedError(
                "Migration functionality with a provided SQLiteDriver requires overriding the " +
                    "migrate(SQLiteConnection) function."
            )
        }

        // This call also throws unless migrateSupportDatabase is overridden, so a subclass must
        // override at least one of the two.
        migrateSupportDatabase(connection.db)
    }

    /** Executes the migration. */
    public open fun migrateSupportDatabase(db: SupportSQLiteDatabase) {
        // This is reached by the default migrateConnection, or by a direct call.
        throw NotImplementedError(
            "Migration functionality with a SupportSQLiteDatabase (without a provided SQLiteDriver) " +
                "requires overriding the migrate(SupportSQLiteDatabase) function."
        )
    }
}
