/*
 * Replaces a page's bitmap with a flipped or rotated copy on the UI thread, then resets the page,
 * rebinds the whole list and frees the bitmap the page held when the task was created. Code 2
 * flips vertically, 1 flips horizontally, 0 rotates 90 degrees counterclockwise, and every other
 * code rotates 90 degrees clockwise.
 */
package app.stitch.ui;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.belralin.app.stitch.StitchLongImageActivity;

public final class PageTransformTask implements Runnable {
    public final StitchLongImageActivity activity;
    public final Bitmap oldBitmap;
    public final StitchImageItem page;
    /**
     * Selects the transform; ActivityTask maps its own action codes onto these values.
     */
    public final int transform;

    public PageTransformTask(StitchLongImageActivity activity, StitchImageItem page, Bitmap oldBitmap, int transform) {
        this.transform = transform;
        this.activity = activity;
        this.page = page;
        this.oldBitmap = oldBitmap;
    }

    @Override
    public void run() {
        final Bitmap oldBitmap = this.oldBitmap;
        final StitchImageItem page = this.page;
        final StitchLongImageActivity ac = this.activity;
        switch (transform) {
            case 2: {
                Matrix matrix = new Matrix();
                matrix.postScale(1.0f, -1.0f);
                // ActivityTask captures page.bitmap into oldBitmap just before posting, so this
                // copy is made from that same image.
                page.bitmap = Bitmap.createBitmap(
                        page.bitmap, 0, 0, page.bitmap.getWidth(), page.bitmap.getHeight(), matrix, false);
                page.reset();
                ac.adapter.notifyDataSetChanged();
                // Recycling comes last, after page.bitmap points to the copy and the adapter has
                // been asked to rebind; a bitmap that is already recycled is skipped.
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    oldBitmap.recycle();
                }
                break;
            }
            default: {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                page.bitmap = Bitmap.createBitmap(
                        page.bitmap, 0, 0, page.bitmap.getWidth(), page.bitmap.getHeight(), matrix, false);
                page.reset();
                ac.adapter.notifyDataSetChanged();
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    oldBitmap.recycle();
                }
                break;
            }
            case 0: {
                Matrix matrix = new Matrix();
                // In Android's y-down coordinates a negative angle turns the image
                // counterclockwise, so width and height swap.
                matrix.postRotate(-90);
                page.bitmap = Bitmap.createBitmap(
                        page.bitmap, 0, 0, page.bitmap.getWidth(), page.bitmap.getHeight(), matrix, false);
                page.reset();
                ac.adapter.notifyDataSetChanged();
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    oldBitmap.recycle();
                }
                break;
            }
            case 1: {
                Matrix matrix = new Matrix();
                matrix.postScale(-1.0f, 1.0f);
                page.bitmap = Bitmap.createBitmap(
                        page.bitmap, 0, 0, page.bitmap.getWidth(), page.bitmap.getHeight(), matrix, false);
                page.reset();
                ac.adapter.notifyDataSetChanged();
                if (oldBitmap != null && !oldBitmap.isRecycled()) {
                    oldBitmap.recycle();
                }
                break;
            }
        }
    }
}
