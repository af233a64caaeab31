/*
 * Stores encoded data as files in a disk LRU cache of 262,144,000 bytes (250 MiB) under one
 * directory, opened lazily on first use. Both get and put map a CacheKey to a string through
 * safeKeyGenerator. get returns the first file of an entry, or null on a miss or I/O error. put
 * takes a per-key lock entry, skips keys already cached, encodes into an editor's file, commits on
 * success and aborts otherwise, then releases the key.
 */
package app.cache2;

import app.misc.DrawableBackground;
import app.cache.CustomTabsIntentHelper;
import app.editor.bridge.ActivityHolder;
import app.editor.bridge.EditorCallbackAdapter;
import app.image.codec.CacheKey;
import app.image.codec.FileEncoder;
import app.image.codec.Options;
import app.misc.BillingStateHolder;
import app.disklru.DiskLruCache;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;

public final class DiskCacheImpl implements DiskCache {
    public DiskLruCache diskLruCache;
    public final File directory;
    public final DrawableBackground keyLocks = new DrawableBackground(3);
    public final long maxSize;
    public final DrawableBackground safeKeyGenerator;

    public DiskCacheImpl(File file) {
        this.directory = file;
        this.maxSize = 262144000L;
        this.safeKeyGenerator = new DrawableBackground(4);
    }

    /**
     * synchronized so that concurrent first calls open the cache only once; if opening fails, the
     * field stays null and the next call tries again.
     */
    public final synchronized DiskLruCache getDiskLruCache() throws IOException {
        if (this.diskLruCache == null) {
            this.diskLruCache = DiskLruCache.open(this.directory, this.maxSize);
        }
        return this.diskLruCache;
    }

    @Override
    public final File get(CacheKey key) {
        String safeKey = this.safeKeyGenerator.generateSafeKey(key);
        boolean loggable = Log.isLoggable("DiskLruCacheWrapper", 2);
        File file = null;
        if (loggable) {
            Objects.toString(key);
        }
        File file2 = null;
        try {
            ActivityHolder value = getDiskLruCache().get(safeKey);
            if (value != null) {
                // Entries hold an array of files, and only index 0 is used.
                file2 = ((File[]) value.target)[0];
            }
            file = file2;
        } catch (IOException e) {
        }
        return file;
    }

    @Override
    public final void put(CacheKey key, BillingStateHolder writer) {
        CustomTabsIntentHelper editor;
        DrawableBackground locks = this.keyLocks;
        String safeKey = this.safeKeyGenerator.generateSafeKey(key);
        LockEntry entry;
        // Under the locks monitor, an entry for this key is reused, taken from the pool or newly
        // created, and its count is raised by one for this caller.
        synchronized (locks) {
            entry = (LockEntry) ((HashMap) locks.map).get(safeKey);
            if (entry == null) {
                EditorCallbackAdapter pool = (EditorCallbackAdapter) locks.pool;
                synchronized (((ArrayDeque) pool.target)) {
                    entry = (LockEntry) ((ArrayDeque) pool.target).poll();
                }
                if (entry == null) {
                    entry = new LockEntry();
                }
                ((HashMap) locks.map).put(safeKey, entry);
            }
            entry.count++;
        }
        // The per-key lock is taken outside the monitor, so waiting on one key does not block
        // lookups for other keys.
        entry.lock.lock();
        try {
            boolean loggable = Log.isLoggable("DiskLruCacheWrapper", 2);
            if (loggable) {
                Objects.toString(key);
            }
            try {
                DiskLruCache diskLruCacheInstance = getDiskLruCache();
                // An existing entry means an earlier put already stored this key, so nothing is
                // rewritten.
                if (diskLruCacheInstance.get(safeKey) != null) {
                    return;
                }
                editor = diskLruCacheInstance.edit(safeKey);
                if (editor != null) {
                    try {
                        // The flag is set only after a successful encode and commit. If encode
                        // returns false or throws, the finally block aborts the edit.
                        if (((FileEncoder) writer.encoder).encode(writer.data, editor.getFile(), (Options) writer.options)) {
                            DiskLruCache.complete((DiskLruCache) editor.options, editor, true);
                            editor.instantAppsEnabled = true;
                        }
                    } finally {
                        if (!editor.instantAppsEnabled) {
                            try {
                                editor.abort();
                            } catch (IOException e) {
                            }
                        }
                    }
                } else {
                    // This IllegalStateException is not caught by the IOException handler below,
                    // so it escapes after the outer finally releases the key.
                    throw new IllegalStateException("Had two simultaneous puts for: ".concat(safeKey));
                }
            } catch (IOException e) {
            }
        } finally {
            this.keyLocks.releaseKeyLock(safeKey);
        }
    }
}
