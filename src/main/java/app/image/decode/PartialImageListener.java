package app.image.decode;

import android.graphics.ImageDecoder;

/**
 * Answers a partly decoded image (truncated or broken data) with false, so the decode fails
 * instead of handing back an incomplete picture.
 */
public final class PartialImageListener implements ImageDecoder.OnPartialImageListener {

    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException e) {
        // Returning false makes ImageDecoder throw the DecodeException for the partial image.
        return false;
    }
}
