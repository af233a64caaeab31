/*
 * Declares a closeable database handle: exclusive and non-exclusive transactions, compiled
 * statements, raw and argument-bound SQL, cursor queries built from a SqliteQuery, and open and
 * read-only checks.
 */
package app.cache;

import app.sqlite.SqliteStatement;

import android.database.Cursor;

import java.io.Closeable;

public interface CacheEntry extends Closeable {
    void beginTransaction();

    void beginTransactionNonExclusive();

    SqliteStatement compileStatement(String str);

    void endTransaction();

    void execSql(String str);

    void execSqlWithArgs(Object[] objArr);

    boolean inTransaction();

    boolean isOpen();

    boolean isReadOnly();

    Cursor query(SqliteQuery sqliteQuery);

    void setTransactionSuccessful();

    void yieldIfContendedSafely();
}
