/*
 * Pairs a BitmapDrawable with its bitmap, read once at construction; a null drawable throws
 * NullPointerException here.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class ImageItem {
    public final BitmapDrawable drawable;
    public final Bitmap bitmap;
    public ImageItem(BitmapDrawable d) {
        this.drawable=d;
        this.bitmap=d.getBitmap();
    }
}
