package com.belralin.app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The photo editor's canvas: shows the picture being edited, keeps every applied version in an
 * undo history, and zooms (pinch, double tap to reset) and pans the picture.
 * The filter surface and the sticker layer over it join this view as their parts come in.
 */
public class PhotoEditorStickerView extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {
    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 4.0f;

    public PhotoEditorActivity activity;
    public final ImageView imageView;
    public Bitmap currentBitmap;
    /** Every version of the picture, oldest first; historyIndex is the one shown. */
    public final ArrayList<Bitmap> history = new ArrayList<>();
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
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(imageView, params);
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /** Shows a new version of the picture; versions after the shown one (the redo steps) are dropped. */
    public void setImageSource(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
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
        imageView.setImageBitmap(bitmap);
    }

    /** Applies the current zoom to the picture. */
    public void applyScale() {
        imageView.setScaleX(scale);
        imageView.setScaleY(scale);
    }

    /** Moves the picture by (dx, dy); offsetX/offsetY hold the total movement. */
    public void translate(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
        imageView.setTranslationX(offsetX);
        imageView.setTranslationY(offsetY);
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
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
