package app.cache2;


import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public final class MemorySizeConfig {
    public static final int bitmapPoolMultiplier;
    public final ActivityManager activityManager;
    public final Context context;
    public float memoryMultiplier = bitmapPoolMultiplier;
    public final DisplayMetrics screenDimensions;

    static {
        // Bitmap-pool size in full screens: 4 below API 26, 1 from API 26 on.
        bitmapPoolMultiplier = Build.VERSION.SDK_INT < 26 ? 4 : 1;
    }

    public MemorySizeConfig(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.screenDimensions = context.getResources().getDisplayMetrics();
        // Low-RAM devices on API 26+ get a multiplier of 0, so the bitmap pool computes to 0
        // bytes.
        if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
            this.memoryMultiplier = 0.0f;
        }
    }
}
