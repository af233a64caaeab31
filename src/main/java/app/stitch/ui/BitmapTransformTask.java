/*
 * Runnable that replaces a StitchImage's bitmap with a transformed copy, the transform picked by
 * transformMode: 0 mirrors top to bottom, 1 turns a quarter counter-clockwise, 2 turns a quarter
 * clockwise, and any other value mirrors left to right. Every branch then calls reset on the
 * holder, tells the activity's adapter that its data changed, and last recycles the bitmap given
 * to the constructor if it is non-null and not yet recycled.
 */
package app.stitch.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.belralin.app.stitch.StitchWideImageActivity;

public final class BitmapTransformTask implements Runnable {
    public final StitchWideImageActivity activity;
    public final StitchImage imageHolder;
    public final Bitmap bitmap;
    public final int transformMode;

    public BitmapTransformTask(StitchWideImageActivity activity, StitchImage imageHolder, Bitmap bitmap, int i) {
        this.transformMode = i;
        this.activity = activity;
        this.imageHolder = imageHolder;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        Bitmap bitmap = this.bitmap;
        StitchImage image = this.imageHolder;
        StitchWideImageActivity activity = this.activity;
        switch (this.transformMode) {
            case 0:
                String str = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
                // vertical flip
                Matrix matrix = new Matrix();
                // Scaling y by -1 moves the image into negative coordinates; createBitmap shifts
                // the transformed bounds back to the origin, so no translate is needed.
                matrix.postScale(1.0F, -1.0F);
                Bitmap source = image.bitmap;
                // Width and height both come from the current bitmap, so the whole image is
                // copied; with filtering off, pixels are copied without smoothing.
                image.bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), image.bitmap.getHeight(), matrix, false);
                // reset is called only after the new bitmap is stored in the holder.
                image.reset();
                activity.adapter.notifyDataSetChanged();
                // The constructor's bitmap is recycled last, after the adapter refresh; a null or
                // already recycled bitmap is skipped.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    return;
                }
                return;
            case 1:
                String str2 = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
                Matrix matrix2 = new Matrix();
                // Negative angles turn counter-clockwise on screen, and a quarter turn swaps the
                // sides, so an 800x200 image becomes 200x800.
                matrix2.postRotate(-90.0F);
                Bitmap source2 = image.bitmap;
                image.bitmap = Bitmap.createBitmap(source2, 0, 0, source2.getWidth(), image.bitmap.getHeight(), matrix2, false);
                image.reset();
                activity.adapter.notifyDataSetChanged();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    return;
                }
                return;
            case 2:
                String str3 = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
                Matrix matrix3 = new Matrix();
                matrix3.postRotate(90.0F);
                Bitmap source3 = image.bitmap;
                image.bitmap = Bitmap.createBitmap(source3, 0, 0, source3.getWidth(), image.bitmap.getHeight(), matrix3, false);
                image.reset();
                activity.adapter.notifyDataSetChanged();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    return;
                }
                return;
            default:
                String str4 = StitchWideImageActivity.EXTRA_IMAGE_PATHS;
                // horizontal flip
                Matrix matrix4 = new Matrix();
                // Mirror left to right; the size stays the same.
                matrix4.postScale(-1.0F, 1.0F);
                Bitmap source4 = image.bitmap;
                image.bitmap = Bitmap.createBitmap(source4, 0, 0, source4.getWidth(), image.bitmap.getHeight(), matrix4, false);
                image.reset();
                activity.adapter.notifyDataSetChanged();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    return;
                }
                return;
        }
    }
}
