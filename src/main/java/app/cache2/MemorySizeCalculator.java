/*
 * Splits the app's memory budget among an array pool, a bitmap pool and a memory cache. The budget
 * is a fraction of the memory class, minus the array pool. Pool and cache get their screen-based
 * targets when both fit; otherwise the remaining budget is shared in proportion.
 */
package app.cache2;

import android.app.ActivityManager;
import android.content.Context;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;

public final class MemorySizeCalculator {
    public final int arrayPoolSizeBytes;
    public final int bitmapPoolSizeBytes;
    public final int memoryCacheSizeBytes;

    public MemorySizeCalculator(MemorySizeConfig config) {
        int i;
        Context context = config.context;
        ActivityManager activityManager = config.activityManager;
        if (activityManager.isLowRamDevice()) {
            i = 2097152;
        } else {
            i = 4194304;
        }
        this.arrayPoolSizeBytes = i;
        // getMemoryClass is in megabytes, so 256 gives 268,435,456 bytes.
        int memoryClass = activityManager.getMemoryClass() * 1048576;
        // At 0.4 that is a budget of 107,374,182 bytes; low-RAM devices use 0.33.
        float f = activityManager.isLowRamDevice() ? 0.33f : 0.4f;
        int round = Math.round(memoryClass * f);
        DisplayMetrics displayMetrics = config.screenDimensions;
        // Bytes of one full-screen ARGB_8888 bitmap.
        float screenSize = displayMetrics.widthPixels * displayMetrics.heightPixels * 4;
        float f2 = config.memoryMultiplier;
        int round2 = Math.round(screenSize * f2);
        // Memory cache wants 2 screens; on 1080x1920 that is 8,294,400 * 2 = 16,588,800 bytes.
        int round3 = Math.round(screenSize * 2.0f);
        int i3 = round - this.arrayPoolSizeBytes;
        // With 4 MiB taken for arrays, 103,179,878 bytes remain. A 1080x1920 screen with
        // multiplier 4 asks for 33,177,600 + 16,588,800 = 49,766,400, which fits, so both targets
        // are used as they are.
        if (round3 + round2 <= i3) {
            this.bitmapPoolSizeBytes = round2;
            this.memoryCacheSizeBytes = round3;
        } else {
            // Otherwise the remainder is split multiplier : 2; e.g. 30,000,000 with multiplier 4
            // gives pool 20,000,000 and cache 10,000,000.
            float f3 = i3 / (f2 + 2.0f);
            this.bitmapPoolSizeBytes = Math.round(f3 * f2);
            this.memoryCacheSizeBytes = Math.round(2.0f * f3);
        }
        if (Log.isLoggable("MemorySizeCalculator", 3)) {
            Formatter.formatFileSize(context, this.bitmapPoolSizeBytes);
            Formatter.formatFileSize(context, this.memoryCacheSizeBytes);
            Formatter.formatFileSize(context, this.arrayPoolSizeBytes);
            Formatter.formatFileSize(context, round);
            activityManager.getMemoryClass();
            activityManager.isLowRamDevice();
        }
    }
}
