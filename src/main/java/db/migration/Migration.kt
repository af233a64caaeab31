/*
 * Base for a schema migration between two versions. Subclasses supply migrateDatabase, and migrate
 * passes it the database taken from a FrameworkConnection.
 */
package db.migration

import app.cache.CacheEntry
import app.core.types.MigrationException
import driver.FrameworkConnection
import sqlite.SQLiteConnection

abstract class Migration(
    startVersion: Int,
    endVersion: Int
) {
    @JvmField
    val startVersion: Int
    @JvmField
    val endVersion: Int

    init {
        this.startVersion = startVersion
        this.endVersion = endVersion
    }

    /**
     * Contains the logic to get from [startVersion] to [endVersion].
     * @param db The database.
     */
    abstract fun migrateDatabase(db: CacheEntry?)


    fun migrate(connection: SQLiteConnection) {
        if (connection is FrameworkConnection) {
            migrateDatabase(connection.database)
        } else {
            // Any other connection type is refused here, because migrateDatabase only receives the
            // database that a FrameworkConnection exposes.
            throw MigrationException("Migration functionality with a provided SQLiteDriver requires overriding the migrate(SQLiteConnection) function.")
        }
    }
}
