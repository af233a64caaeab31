package app.misc;

import android.content.Context;
import android.util.Log;

/**
 * A holder whose {@code kind} says what it serves; kind 18 loads a native library for the key-value store.
 */
public final class BillingStateHolder {
    public final int kind;
    /** Kind 26 (BillingManager's state): the pricing of the subscription's offers and the two products' details. */
    public Object config;
    public Object inAppDetails;
    public Object subscriptionDetails;

    public BillingStateHolder(int kind) {
        this.kind = kind;
    }

    public BillingStateHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public static void log(String format, Object[] args) {
        Log.d("BillingStateHolder", String.format(format, args));
    }

    public void loadLibrary(Context context, String libraryName) {
        System.loadLibrary(libraryName);
    }
}
