/*
 * Holds a schema version and lifecycle hooks that receive a CacheEntry, plus a static helper that
 * deletes a database file by name. onConfigure does nothing by default, and the other hooks must
 * be implemented.
 */
package app.cache

import android.database.sqlite.SQLiteDatabase
import java.io.File

abstract class DatabaseCallback {
    val version: Int

    constructor(version: Int) {
        this.version = version
    }

    abstract fun onCreate(db: CacheEntry)
    abstract fun onUpgrade(db: CacheEntry, oldVersion: Int, newVersion: Int)

    open fun onConfigure(db: CacheEntry) {}
    abstract fun onDowngrade(db: CacheEntry, oldVersion: Int, newVersion: Int)

    abstract fun onOpen(db: CacheEntry)

    companion object {
        @JvmStatic
        fun deleteDatabase(filename: String) {
            // The in-memory name has no file to delete, and the match ignores case.
            if (filename.equals(":memory:", ignoreCase = true)) {
                return
            }

            val path = filename
            var startIndex = 0
            var endIndex = path.length - 1
            var startIndexFlag = false

            // Trim whitespace from both ends; blank names are skipped
            while (startIndex <= endIndex) {
                val index =
                    if (!startIndexFlag) startIndex else endIndex
                // Any character up to space counts as whitespace. For "  a.db ", startIndex stops
                // at 2 and endIndex at 5, giving length 4.
                val matchStart = path[index] <= ' '

                if (!startIndexFlag) {
                    if (!matchStart) {
                        startIndexFlag = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!matchStart) {
                        break
                    }
                    endIndex--
                }
            }

            val trimmedLength = path.subSequence(startIndex, endIndex + 1).toString().length

            if (trimmedLength == 0) {
                return
            }

            try {
                // The File uses the untrimmed name, and any exception from the delete is ignored.
                val databaseFile = File(path)
                SQLiteDatabase.deleteDatabase(databaseFile)
            } catch (ignored: Exception) {
            }
        }
    }
}
