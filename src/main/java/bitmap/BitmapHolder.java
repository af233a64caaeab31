package bitmap;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.belralin.app.artwork.model.TBorderAttrs;

import app.artwork.render.ArtworkItem;

/**
 * The drawing state of one artwork item: its border paint (from the item's border attributes) and the bitmap
 * the item was last rendered to, dropped whenever the item's attributes or bounds change.
 */
public final class BitmapHolder {
    public final ArtworkItem item;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap;

    public BitmapHolder(ArtworkItem item) {
        this.item = item;
        // STROKE so the border paint draws the item's outline and never fills it.
        this.paint.setStyle(Paint.Style.STROKE);
    }

    /** The item's attributes changed: take the border over into the paint and drop the rendered bitmap. */
    public void invalidate() {
        TBorderAttrs border = item.getAttrs() != null ? item.getAttrs().getBorder() : null;
        if (border != null) {
            paint.setStrokeWidth(border.getBorderWidth());
            paint.setColor(border.getBorderColor());
        } else {
            paint.setStrokeWidth(0f);
        }
        // Any change to the attributes may change how the item looks, so the old render is dropped
        // even when no border is set.
        bitmap = null;
    }

    /** The item's bounds changed: a bitmap rendered for the old size no longer fits. */
    public void onBoundsChanged() {
        // Compares against the rounded size. For example, bounds of 100.4 x 50.6 keep a 100 x 51
        // bitmap, and any other size drops it. Null bounds keep the bitmap.
        if (bitmap != null && item.transformedBounds != null
                && (bitmap.getWidth() != Math.round(item.transformedBounds.width())
                || bitmap.getHeight() != Math.round(item.transformedBounds.height()))) {
            bitmap = null;
        }
    }
}
