/*
 * Receives a rendered Bitmap from an ImageGLSurfaceView query and drops it into index 0 of an
 * array the caller keeps, so the caller can read the result once the callback has fired.
 */
package app.bitmap;

import android.graphics.Bitmap;

import org.wysaid.view.ImageGLSurfaceView;

/**
 * Holds a shared Bitmap array and a kind value; as a render callback it stores the rendered picture.
 */
public final class BitmapSlot implements ImageGLSurfaceView.QueryResultBitmapCallback {
    /**
     * Shared with the caller; it must have length at least 1, since index 0 is written.
     */
    public final Bitmap[] bitmaps;
    public final int kind;

    public BitmapSlot(Bitmap[] bitmapArr, int i) {
        this.kind = i;
        this.bitmaps = bitmapArr;
    }

    public final void setBitmap(Bitmap bitmap) {
        // Every kind, including unknown ones, writes the same slot.
        switch (this.kind) {
            case 0:
                this.bitmaps[0] = bitmap;
                return;
            case 1:
                this.bitmaps[0] = bitmap;
                return;
            case 2:
                this.bitmaps[0] = bitmap;
                return;
            case 3:
                this.bitmaps[0] = bitmap;
                return;
            default:
                this.bitmaps[0] = bitmap;
                return;
        }
    }

    @Override
    public void get(Bitmap bitmap) {
        setBitmap(bitmap);
    }
}
