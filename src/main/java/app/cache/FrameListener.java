/*
 * Declares a closeable opener that names its database and returns writable handles.
 */
package app.cache;

import java.io.Closeable;

public interface FrameListener extends Closeable {
    String getDatabaseName();

    CacheEntry getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean z);
}
