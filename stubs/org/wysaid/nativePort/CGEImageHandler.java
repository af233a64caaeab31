package org.wysaid.nativePort;

import android.graphics.Bitmap;

/**
 * Stand-in for the CGE native image handler (org.wysaid.nativePort.CGEImageHandler of android-gpuimage-plus),
 * whose native library isn't served: it keeps the given bitmap and, on processFilters(), applies the
 * config's rules at the set intensity as the CGENativeLibrary stand-in does them; other rules leave the
 * bitmap unchanged.
 */
public class CGEImageHandler {
    private Bitmap source;
    private Bitmap result;
    private String config = "";
    private float intensity = 1.0f;

    public boolean initWithBitmap(Bitmap bitmap) {
        source = bitmap;
        result = bitmap;
        return bitmap != null;
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
    }

    public void setFilterWithConfig(String config, boolean shouldCleanOlder, boolean shouldProcess) {
        setFilterWithConfig(config);
        if (shouldProcess) {
            processFilters();
        }
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
    }

    public void processFilters() {
        if (source != null && !source.isRecycled()) {
            result = CGENativeLibrary.filterImage_MultipleEffects(source, config, intensity);
        }
    }

    public void revertImage() {
        result = source;
    }

    public Bitmap getResultBitmap() {
        return result;
    }

    /**
     * Only drops the bitmaps here; CGE's release also frees its native handler.
     */
    public void release() {
        source = null;
        result = null;
    }
}
