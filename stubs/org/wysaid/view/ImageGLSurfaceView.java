package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.wysaid.nativePort.CGENativeLibrary;
import org.wysaid.texUtils.TextureRenderer;

/**
 * Stand-in for CGE's ImageGLSurfaceView (org.wysaid.view, android-gpuimage-plus, not served; it renders
 * with OpenGL and the native CGE filters). This one is a plain ImageView: it shows the given bitmap run
 * through the filter config at the set intensity by the CGENativeLibrary stand-in, and hands that result
 * back on getResultBitmap.
 */
public class ImageGLSurfaceView extends ImageView {

    /** Receives the rendered picture. */
    public interface QueryResultBitmapCallback {
        void get(Bitmap bitmap);
    }

    private Bitmap source;
    private Bitmap result;
    private String config = "";
    private float intensity = 1.0f;

    public ImageGLSurfaceView(Context context) {
        this(context, null);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        render();
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
        render();
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        render();
    }

    /**
     * This calls back at once on the caller's thread; CGE's view reads the picture on its GL
     * thread and calls back later.
     */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        callback.get(result == null ? null : result.copy(Bitmap.Config.ARGB_8888, true));
    }

    /** The part of the view the picture fills (fitted and centred), or the picture's size before layout. */
    public TextureRenderer.Viewport getRenderViewport() {
        if (source == null) {
            return new TextureRenderer.Viewport(0, 0, getWidth(), getHeight());
        }
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) {
            return new TextureRenderer.Viewport(0, 0, source.getWidth(), source.getHeight());
        }
        float scale = Math.min(w / (float) source.getWidth(), h / (float) source.getHeight());
        int vw = Math.round(source.getWidth() * scale);
        int vh = Math.round(source.getHeight() * scale);
        return new TextureRenderer.Viewport((w - vw) / 2, (h - vh) / 2, vw, vh);
    }

    private void render() {
        if (source == null || source.isRecycled()) {
            result = source;
        } else if (config.isEmpty()) {
            result = source;
        } else {
            result = CGENativeLibrary.filterImage_MultipleEffects(source, config, intensity);
        }
        super.setImageBitmap(result);
    }
}
