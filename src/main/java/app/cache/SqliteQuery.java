/*
 * Declares a query that supplies its SQL and binds its arguments to a SqliteProgram.
 */
package app.cache;

public interface SqliteQuery {
    void bindTo(SqliteProgram sqliteProgram);

    String getSql();
}
