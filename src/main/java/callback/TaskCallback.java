package callback;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.belralin.app.editor.feature.effect.drip.DripLayout;

import app.segmentation.SegmentationCallback;

/**
 * Takes a segmentation result for a screen; {@code kind} 17 is the drip screen: the person is cut out of
 * its scaled photo with the mask and shown on its cut-out layer (pickedView), which the erase button
 * then refines.
 */
public final class TaskCallback implements SegmentationCallback {
    public final Object target;
    public final int kind;

    public TaskCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    // The photo with everything outside the mask made transparent.
    public static Bitmap cutOut(Bitmap photo, Bitmap mask) {
        // Works on a mutable ARGB_8888 copy: a Canvas needs a mutable bitmap, and the caller's
        // photo is left as it was.
        Bitmap result = photo.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap scaledMask = Bitmap.createScaledBitmap(mask, photo.getWidth(), photo.getHeight(), true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(result).drawBitmap(scaledMask, 0f, 0f, paint);
        return result;
    }

    @Override
    public void onSuccess(Bitmap mask) {
        DripLayout layout = (DripLayout) target;
        // The screen is closing, or no scaled photo exists yet: the mask is dropped.
        if (layout.isFinishing() || layout.scaledBitmap == null) {
            return;
        }
        Bitmap cutout = cutOut(layout.scaledBitmap, mask);
        // The cut-out is computed on the calling thread; only the view updates are posted to the
        // UI thread.
        layout.runOnUiThread(() -> {
            layout.overlayBitmap = cutout;
            layout.pickedView.setImageBitmap(cutout);
        });
    }

    @Override
    public void onFailure() {
        DripLayout layout = (DripLayout) target;
        if (!layout.isFinishing()) {
            // With no mask, the whole scaled photo is shown uncut.
            layout.pickedView.setImageBitmap(layout.scaledBitmap);
        }
    }
}
