package app.segmentation;

import android.graphics.Bitmap;

/**
 * Told the outcome of a person segmentation run by the effect screens (art, drip, wing): the mask bitmap of
 * the person on success, or a failure (no model, or nothing found in the photo).
 */
public interface SegmentationCallback {
    void onSuccess(Bitmap mask);

    void onFailure();
}
