package app.misc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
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
    /** Kind 9 (the brush-size circle of the blur and colour-splash editors): its path, fill and outline. */
    public Path path;
    public Paint fillPaint;
    public Paint strokePaint;

    public BillingStateHolder(int kind) {
        this.kind = kind;
        // Only kind 9 gets the path and paints; for other kinds they stay null.
        if (kind == 9) {
            path = new Path();
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setStyle(Paint.Style.FILL);
            // White at alpha 110 of 255 lets the image show through the brush circle.
            fillPaint.setColor(Color.argb(110, 255, 255, 255));
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(3.0f);
            strokePaint.setColor(Color.WHITE);
        }
    }

    /**
     * This sets only kind, so no path or paints are made even for kind 9.
     */
    public BillingStateHolder(int kind, boolean unused) {
        this.kind = kind;
    }

    public static void log(String format, Object[] args) {
        // A format that doesn't match args makes String.format throw before anything is logged.
        Log.d("BillingStateHolder", String.format(format, args));
    }

    /**
     * context is not used, and System.loadLibrary throws UnsatisfiedLinkError when the library
     * isn't found.
     */
    public void loadLibrary(Context context, String libraryName) {
        System.loadLibrary(libraryName);
    }
}
