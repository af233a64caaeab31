package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Tencent's MMKV, whose native library can't load on the JVM: a small key-value store,
 * one per id, kept in memory for the life of the process, with the members the app calls.
 * Like any sane store it keeps nothing under an empty key: a put is ignored and a get returns the default.
 */
public class MMKV {
    private static final Map<String, MMKV> STORES = new HashMap<>();
    private static String rootDir;

    private final Map<String, Object> values = new HashMap<>();

    /** Sets the store up under the app's files dir and returns that dir. */
    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv").getAbsolutePath();
        return rootDir;
    }

    public static synchronized MMKV mmkvWithID(String mmapID, String rootPath) {
        MMKV store = STORES.get(rootPath + "/" + mmapID);
        if (store == null) {
            store = new MMKV();
            STORES.put(rootPath + "/" + mmapID, store);
        }
        return store;
    }

    /** The store that the app uses when it names none. */
    public static MMKV defaultMMKV() {
        // Before initialize this still gives a store, keyed under "null/", where MMKV throws
        // IllegalStateException.
        return mmkvWithID("mmkv.default", rootDir);
    }

    /** The real library checks here that one process at a time maps a store; one process runs here. */
    public static void disableProcessModeChecker() {
    }

    private synchronized void put(String key, Object value) {
        if (key != null && !key.isEmpty()) {
            values.put(key, value);
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> T get(String key, T defaultValue, Class<T> type) {
        Object value = key == null || key.isEmpty() ? null : values.get(key);
        return type.isInstance(value) ? (T) value : defaultValue;
    }

    public boolean putString(String key, String value) { put(key, value); return true; }
    public String getString(String key, String defaultValue) { return get(key, defaultValue, String.class); }
    public boolean putInt(String key, int value) { put(key, value); return true; }
    public int getInt(String key, int defaultValue) { return get(key, defaultValue, Integer.class); }
    public boolean putLong(String key, long value) { put(key, value); return true; }
    public long getLong(String key, long defaultValue) { return get(key, defaultValue, Long.class); }
    public boolean putBoolean(String key, boolean value) { put(key, value); return true; }
    public boolean getBoolean(String key, boolean defaultValue) { return get(key, defaultValue, Boolean.class); }

    public synchronized boolean containsKey(String key) {
        return key != null && values.containsKey(key);
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }
}
