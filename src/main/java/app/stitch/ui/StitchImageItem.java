/*
 * State of one image in the long stitch list. It holds the bitmap, the applied crop
 * cropTop..cropBottom within originalHeight, a pending range, a selection state (0 idle, 1 edited
 * by its row) and a loaded value. The adapter checks that loaded value before laying the image
 * out.
 */
package app.stitch.ui;

import android.graphics.Bitmap;

import strings.StringDecoder;

public final class StitchImageItem {
    public int pendingEnd;
    public int pendingStart;

    public Bitmap bitmap;

    public boolean confirmed;

    public int cropBottom;
    public int cropTop;

    public int index;
    public int loaded;

    public ImageSize sizeInfo;

    public float scale;
    public int selectionState;

    public int originalHeight;


    /**
     * Clears the editing and crop state, while bitmap, index and sizeInfo keep their values.
     */
    public final void reset() {
        pendingEnd = 0;
        pendingStart = 0;
        scale = 1.0F;
        selectionState = 0;
        originalHeight = 0;
        loaded = 0;
        confirmed = false;
        cropTop = 0;
        cropBottom = 0;
    }

    @Override
    public final String toString() {
        // Builds a debug string of the index, ranges, height and loaded value, each preceded by
        // the same decoded label.
        StringBuilder sb = new StringBuilder();
        byte[] decodedKey = {};
        byte[] content = {};
        sb.append(StringDecoder.decode(decodedKey, content)).append(index);
        sb.append(StringDecoder.decode(decodedKey, content)).append(pendingStart);
        sb.append(StringDecoder.decode(decodedKey, content)).append(pendingEnd);
        sb.append(StringDecoder.decode(decodedKey, content)).append(cropTop);
        sb.append(StringDecoder.decode(decodedKey, content)).append(cropBottom);
        sb.append(StringDecoder.decode(decodedKey, content)).append(originalHeight);
        sb.append(StringDecoder.decode(decodedKey, content)).append(loaded);
        return sb.toString();
    }
}
