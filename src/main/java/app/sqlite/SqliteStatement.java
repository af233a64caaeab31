package app.sqlite;

import app.cache.SqliteProgram;

/**
 * A compiled SQL statement with its bound values; runs as a plain statement, an insert, an
 * update/delete or a one-value query.
 */
public interface SqliteStatement extends SqliteProgram {
    void execute();

    int executeUpdateDelete();

    long executeInsert();

    long simpleQueryForLong();

    String simpleQueryForString();
}
