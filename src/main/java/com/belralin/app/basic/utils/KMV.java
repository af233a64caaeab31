/*
 * Wraps one shared MMKV store in static typed get, put, has and remove helpers. initialize must
 * run first: it sets up MMKV, then opens the store through initSb, and if that throws it loads a
 * native library through BillingStateHolder and retries once, returning silently if the retry also
 * fails. Every accessor checks the handle, so before a successful open, puts do nothing and gets
 * return the caller's default.
 */
package com.belralin.app.basic.utils;

import app.misc.BillingStateHolder;

import android.content.Context;

import androidx.annotation.Keep;

import com.tencent.mmkv.MMKV;

import strings.StringDecoder;

@Keep
public class KMV {

    /**
     * Set only by initSb, so it stays null until a store opens; the null check in every accessor
     * relies on this.
     */
    private static MMKV mmkv;


    public static void initSb() {
        // Both arguments are decoded at call time, and any exception reaches the fallback in
        // initialize.
        mmkv = MMKV.mmkvWithID(StringDecoder.decode(new byte[]{},
                new byte[]{}),
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
    }


    @Keep
    public static MMKV mmkv() {
        return mmkv;
    }

    public static void initialize(Context context) {
        MMKV.initialize(context);
        try {
            KMV.initSb();
        } catch (Exception e) {
            try {
                // 尝试直接加载 SB 库
                String libraryName = MMKV.initialize(context);
                BillingStateHolder billingStateHolder = new BillingStateHolder(18);
                if (libraryName == null || libraryName.length() == 0) {
                    throw new IllegalArgumentException("Given library is either null or empty");
                }
                BillingStateHolder.log("Beginning load of %s...", new Object[]{libraryName});
                billingStateHolder.loadLibrary(context, libraryName);
                KMV.initSb();
            } catch (Exception ex) {
                // Giving up here leaves mmkv null and also skips disabling the process mode
                // checker.
                return;
            }
        }
        MMKV.disableProcessModeChecker();
    }


    // ------------------ String ------------------
    public static void putString(String key, String value) {
        if (mmkv != null) mmkv.putString(key, value);
    }

    public static String getString(String key, String defValue) {
        // Example: getString("k", "x") before a successful open returns "x" without touching MMKV.
        return mmkv != null ? mmkv.getString(key, defValue) : defValue;
    }

    // ------------------ Int ------------------
    public static void putInt(String key, int value) {
        if (mmkv != null) mmkv.putInt(key, value);
    }

    public static int getInt(String key, int defValue) {
        return mmkv != null ? mmkv.getInt(key, defValue) : defValue;
    }

    // ------------------ Long ------------------
    public static void putLong(String key, long value) {
        if (mmkv != null) mmkv.putLong(key, value);
    }

    public static long getLong(String key, long defValue) {
        return mmkv != null ? mmkv.getLong(key, defValue) : defValue;
    }

    // ------------------ Boolean ------------------
    public static void putBoolean(String key, boolean value) {
        if (mmkv != null) mmkv.putBoolean(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return mmkv != null ? mmkv.getBoolean(key, defValue) : defValue;
    }

    // ------------------ 辅助方法 ------------------
    public static boolean has(String key) {
        return mmkv != null && mmkv.containsKey(key);
    }

    public static void remove(String key) {
        if (mmkv != null) mmkv.remove(key);
    }

}
