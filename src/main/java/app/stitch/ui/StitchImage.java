/*
 * Holds per-page state for the wide stitch screen: the bitmap, a committed kept range from
 * cropStart to cropEnd, and a pending range from targetStart to targetEnd that is edited while
 * state is 1.
 */
package app.stitch.ui;

import android.graphics.Bitmap;

import strings.StringDecoder;

/**
 * Image data model used by StitchWideImageActivity and its related classes.
 */
public final class StitchImage {
    public Bitmap bitmap;

    public float scale;
    /**
     * Range of page which defined the part to keep.
     */
    public int cropStart;
    public int cropEnd;

    /**
     * These hold the pending range shown by the seek bar. Keep copies it into the crop range, and
     * cancel resets it to the crop range.
     */
    public int targetStart;
    public int targetEnd;

    public int length;
    public int index;

    public int state;
    public boolean marked;
    public int hasRange;

    public ImageSize bounds;

    @Override
    public final String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + index +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + targetStart +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + targetEnd +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + cropStart +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + cropEnd +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + hasRange +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + length;
    }

    /**
     * Clears every range, state and flag and sets scale to 1; bitmap, index and bounds are left as
     * they are.
     */
    public final void reset() {
        targetEnd = targetStart = 0;
        scale = 1.0f;
        state = 0;
        hasRange = 0;
        length = 0;
        marked = false;
        cropStart = cropEnd = 0;
    }
}
