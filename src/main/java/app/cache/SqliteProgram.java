/*
 * Declares a closeable statement whose indexed parameters take blob, double, long, null or string
 * values.
 */
package app.cache;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindBlob(int i, byte[] bArr);

    void bindDouble(int i, double d);

    void bindLong(int i, long j);

    void bindNull(int i);

    void bindString(int i, String str);
}
