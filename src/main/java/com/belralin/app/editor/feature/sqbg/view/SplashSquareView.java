package com.belralin.app.editor.feature.sqbg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.blend.BitmapPair;
import sticker.Sticker;
import sticker.StickerView;

/**
 * The quick-fix compare view: shows one version of the picture with a splash shape (a BitmapPair sticker:
 * its mask cut out of the picture so the version behind the view shows through, its frame drawn over)
 * that the user moves, scales and turns; the result puts the same composition over a given picture.
 */
public class SplashSquareView extends StickerView {
    /**
     * The inner ImageView fills the view and shows the picture fitted and centred; getResultBitmap
     * reverses that same fit.
     */
    public final ImageView imageView;
    public Bitmap imageBitmap;
    /** 0 while the shape list is shown (choosing a shape), other values while the shape is placed. */
    public int splashMode;

    public SplashSquareView(Context context) {
        this(context, null);
    }

    public SplashSquareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    /** Puts the chosen splash shape on the picture (replacing the one there). */
    public void applySplash(BitmapPair pair) {
        // A null shape is ignored and the current shape stays.
        if (pair == null) {
            return;
        }
        Sticker old = getSticker();
        // Only one shape is held at a time; getSticker reads index 0.
        stickers.clear();
        // The new shape takes over the old one's matrix, so a change of shape keeps its place,
        // size and turn. The first shape, or the same shape applied again, goes through addSticker
        // instead.
        if (old != null && old != pair) {
            pair.setMatrix(old.matrix);
            stickers.add(pair);
            handlingSticker = pair;
            invalidate();
        } else {
            addSticker(pair);
        }
    }

    public void setSplashFrame(BitmapPair pair) {
        applySplash(pair);
    }

    public BitmapPair getSticker() {
        return stickers.isEmpty() ? null : (BitmapPair) stickers.get(0);
    }

    public void setcSplashMode(int mode) {
        splashMode = mode;
        invalidate();
    }

    /** The composition over {@code base}: this view's picture with the shape cut out (base shows there) and its frame. */
    public Bitmap getResultBitmap(Bitmap base) {
        if (base == null || imageBitmap == null) {
            // With no base or no picture of its own, base itself is returned, not a copy.
            return base;
        }
        int width = base.getWidth();
        int height = base.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        // The picture is stretched to the size of base, so both are taken to have the same aspect.
        canvas.drawBitmap(imageBitmap, null, new android.graphics.Rect(0, 0, width, height), paint);
        BitmapPair pair = getSticker();
        // Before layout the view is 0 wide, and the scale below would be 0; in that case the shape
        // is left out.
        if (pair != null && getWidth() > 0 && getHeight() > 0) {
            // view coordinates -> picture coordinates (the picture is shown fitted and centred)
            float scale = Math.min(getWidth() / (float) width, getHeight() / (float) height);
            Matrix toPicture = new Matrix();
            toPicture.postTranslate(-(getWidth() - width * scale) / 2f, -(getHeight() - height * scale) / 2f);
            toPicture.postScale(1f / scale, 1f / scale);
            // The matrix is changed only for this draw and set back, so the shape on screen does
            // not move.
            Matrix saved = new Matrix(pair.matrix);
            pair.matrix.postConcat(toPicture);
            pair.draw(canvas);
            pair.matrix.set(saved);
        }
        Paint under = new Paint(Paint.FILTER_BITMAP_FLAG);
        // DST_OVER puts base only under what is already drawn, so it shows where the shape left
        // the result transparent. It must come after the picture and the shape.
        under.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));
        canvas.drawBitmap(base, 0f, 0f, under);
        return result;
    }

    public Bitmap createBitmap(Bitmap base) {
        return getResultBitmap(base);
    }
}
