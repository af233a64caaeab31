package app.misc;

import android.content.Context;
import android.util.Log;

/**
 * A holder whose {@code kind} says what it serves; kind 18 loads a native library for the key-value store.
 */
public final class BillingStateHolder {
    public final int kind;

    public BillingStateHolder(int kind) {
        this.kind = kind;
    }

    public static void log(String format, Object[] args) {
        Log.d("BillingStateHolder", String.format(format, args));
    }

    public void loadLibrary(Context context, String libraryName) {
        System.loadLibrary(libraryName);
    }
}
