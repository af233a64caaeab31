/*
 * Builds one wide image from several bitmaps and their (start, end) column ranges, then saves it
 * through BitmapUtils. A first pass scales each range to the lowest bitmap's height and sums the
 * slice widths. A second pass draws each scaled slice at a running x offset into one ARGB_8888
 * bitmap. The merged bitmap and any temporary scaled copies are recycled, while the input bitmaps
 * are not.
 */
package app.stitch.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Pair;

import java.util.List;

/**
 * Writes the wide stitch: a bitmap to a file, or the pictures cut to their ranges (left, right)
 * and put side by side, each scaled to the lowest picture's height.
 */
public final class BitmapWriter {

    private BitmapWriter() {
    }

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return BitmapUtils.saveBitmap(bitmap, path);
    }

    public static boolean saveMerged(List bitmaps, List ranges, String path) {
        // Each bitmap needs exactly one range at the same index.
        if (bitmaps.isEmpty() || bitmaps.size() != ranges.size()) {
            return false;
        }
        int count = bitmaps.size();
        // Starting at MAX_VALUE makes the loop keep the smallest height: for heights 800 and 600
        // the target is 600.
        int targetHeight = Integer.MAX_VALUE;
        for (Object bitmap : bitmaps) {
            targetHeight = Math.min(targetHeight, ((Bitmap) bitmap).getHeight());
        }
        float[] factors = new float[count];
        int[] starts = new int[count];
        int[] ends = new int[count];
        int targetWidth = 0;
        for (int i = 0; i < count; i++) {
            Bitmap bitmap = (Bitmap) bitmaps.get(i);
            Pair range = (Pair) ranges.get(i);
            int start = (Integer) range.first;
            int end = (Integer) range.second;
            // A reversed pair is swapped, so (500, 100) is treated as (100, 500).
            if (start > end) {
                int temp = start;
                start = end;
                end = temp;
            }
            // Worked example: a source 800 high gives 0.75, and its range 100..500, clamped to the
            // unscaled width first, becomes columns 75..375 of the scaled copy.
            factors[i] = (float) targetHeight / bitmap.getHeight();
            starts[i] = (int) (Math.max(0, start) * factors[i]);
            ends[i] = (int) (Math.min(bitmap.getWidth(), end) * factors[i]);
            targetWidth += ends[i] - starts[i];
        }
        if (targetWidth <= 0) {
            return false;
        }
        Bitmap merged = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(merged);
        int offsetX = 0;
        for (int i = 0; i < count; i++) {
            Bitmap src = (Bitmap) bitmaps.get(i);
            // The lowest bitmap has factor 1 and is drawn as it is; the others are scaled copies,
            // freed after drawing.
            Bitmap scaled = factors[i] == 1.0f ? src : Bitmap.createScaledBitmap(src,
                    (int) (src.getWidth() * factors[i]), (int) (src.getHeight() * factors[i]), true);
            Rect srcRect = new Rect(starts[i], 0, ends[i], scaled.getHeight());
            // The source and destination rectangles have the same width, so each slice is copied
            // without further stretching.
            Rect dstRect = new Rect(offsetX, 0, offsetX + ends[i] - starts[i], scaled.getHeight());
            canvas.drawBitmap(scaled, srcRect, dstRect, null);
            offsetX += ends[i] - starts[i];
            if (scaled != src) {
                scaled.recycle();
            }
        }
        // The merged bitmap is saved before it is recycled, and it is recycled whatever the save
        // returns.
        boolean saved = saveBitmap(merged, path);
        merged.recycle();
        return saved;
    }
}
