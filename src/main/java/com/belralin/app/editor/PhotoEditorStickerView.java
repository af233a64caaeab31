package com.belralin.app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.wysaid.view.ImageGLSurfaceView;

import java.util.ArrayList;

import app.editor.brush.BrushDrawingView;
import app.editor.callback.MirrorTouchListener;
import sticker.StickerView;

/**
 * The photo editor's canvas: shows the picture being edited through the filter surface (the current
 * filter config and intensity), keeps every applied version in an undo history, carries the sticker
 * layer, and zooms (pinch, double tap to reset) and pans the picture. Under the filter surface lies the
 * original picture, which shows while the surface is hidden (compare).
 */
public class PhotoEditorStickerView extends StickerView implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Pinch zoom stays between 1x (the picture as fitted) and 4x.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4.0f;

    public PhotoEditorActivity activity;
    public final ImageView imageView;
    public final ImageGLSurfaceView glSurfaceView;
    /** The paint layer over the picture (the brush tools draw on it). */
    public final BrushDrawingView brushDrawingView;
    public Bitmap currentBitmap;
    /** Whether touches reach the stickers. */
    public boolean stickersEnabled = true;
    /** Every version of the picture, oldest first; historyIndex is the one shown. */
    public final ArrayList<Bitmap> history = new ArrayList<>();
    /**
     * -1 means the history is empty and nothing has been shown yet.
     */
    public int historyIndex = -1;

    public float scale = 1.0f;
    public float offsetX;
    public float offsetY;
    public float lastX;
    public float lastY;
    public float lastTouchTime;

    public PhotoEditorStickerView(Context context) {
        this(context, null);
    }

    public PhotoEditorStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof PhotoEditorActivity) {
            activity = (PhotoEditorActivity) context;
        }
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        // Children draw in the order they are added, so the original lies at the bottom, the
        // filter surface covers it and the paint layer draws over both.
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        glSurfaceView = new ImageGLSurfaceView(context);
        addView(glSurfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        brushDrawingView = new BrushDrawingView(context);
        brushDrawingView.setVisibility(GONE);
        addView(brushDrawingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setOnTouchListener(new MirrorTouchListener(this, new ScaleGestureDetector(context, this), 0));
    }

    public ImageGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    /** Sets the filter surface's config ("" for none). */
    public void setFilterEffect(String config) {
        glSurfaceView.setFilterWithConfig(config);
    }

    public void setFilterIntensity(float intensity) {
        glSurfaceView.setFilterIntensity(intensity);
    }

    /** Hands the picture as the filter surface renders it (filter applied) to the callback. */
    public void requestBitmap(ImageGLSurfaceView.QueryResultBitmapCallback callback) {
        glSurfaceView.getResultBitmap(callback);
    }

    public void setStickersEnabled(boolean enabled) {
        stickersEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With stickers off this returns false and the event never reaches the sticker layer.
        return stickersEnabled && super.onTouchEvent(event);
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /** Shows a new version of the picture; versions after the shown one (the redo steps) are dropped. */
    public void setImageSource(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // Drops the redo steps: with 5 versions shown at index 2, versions 3 and 4 go, the new one
        // lands at index 3 and the size becomes 4.
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(bitmap);
        historyIndex = history.size() - 1;
        setImageSourceUndoRedo(bitmap);
    }

    /** Shows a version taken from the history, leaving the history as it is. */
    public void setImageSourceUndoRedo(Bitmap bitmap) {
        currentBitmap = bitmap;
        // The bottom view always shows the first version, the original, so hiding the surface
        // compares against it; the argument is shown there only while the history is empty.
        imageView.setImageBitmap(history.isEmpty() ? bitmap : history.get(0));
        glSurfaceView.setImageBitmap(bitmap);
    }

    /** Applies the current zoom to the picture. */
    public void applyScale() {
        // Both views get the same zoom so the original stays lined up under the filter surface.
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
        glSurfaceView.setScaleX(scale);
        glSurfaceView.setScaleY(scale);
    }

    /** Moves the picture by (dx, dy); offsetX/offsetY hold the total movement. */
    public void translate(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
        // Translation is set to the running total, not the step, so both views always sit at the
        // same offset.
        imageView.setTranslationX(offsetX);
        imageView.setTranslationY(offsetY);
        glSurfaceView.setTranslationX(offsetX);
        glSurfaceView.setTranslationY(offsetY);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // Clamped after multiplying: at 3.5 a factor of 1.5 would give 5.25, which becomes 4.0.
        scale = Math.max(MIN_SCALE, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
        applyScale();
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
