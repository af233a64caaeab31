/*
 * Reads image bounds, writes PNG files and stitches several bitmaps vertically into one image.
 * stitchBitmaps clamps each row range and brings every bitmap to the narrowest width. It then
 * stacks the scaled slices top to bottom on one canvas and passes the result to saveBitmap, so its
 * boolean covers both stitching and writing.
 */
package app.stitch.ui;

import android.content.res.Resources;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Pair;

import strings.StringDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public abstract class BitmapUtils {
    public static final int DEFAULT_FLAG = 0;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /** The side, in pixels, that a picked image is decoded down to: [screens] screen widths. */
    public static int decodeSize(int screens) {
        return Resources.getSystem().getDisplayMetrics().widthPixels * screens;
    }

    /**
     * Only the header is decoded because inJustDecodeBounds is set, so no pixel memory is
     * allocated; the size comes from outWidth and outHeight.
     */
    public static ImageSize readImageSize(String path) {
        ImageSize size = null;
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inJustDecodeBounds = true; // Only decode bound.
        BitmapFactory.decodeFile(path, options);
        size = new ImageSize(options.outWidth, options.outHeight);
        return size;
    }

    /**
     * Writes the bitmap as lossless PNG, where the quality value 100 has no effect; any Throwable,
     * such as one from a bad path, returns false.
     */
    public static boolean saveBitmap(Bitmap result, String fullPath) {
        try {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            File temp = null;
            temp = new File(fullPath);
            FileOutputStream fos = new FileOutputStream(temp);
            result.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean stitchBitmaps(ArrayList<Bitmap> images, ArrayList<Pair<Integer,Integer>> ranges, String outputFullPath) {
        // Ranges pair with images by index, so lists of different sizes are rejected.
        if (images.size() != ranges.size()) {
            return false;
        }
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        ArrayList<ImageSize> sizes = new ArrayList<>();
        ArrayList<Pair<Integer,Integer>> cropped = new ArrayList<>();
        for (int i = 0; i < images.size(); i++) {
            Pair<Integer, Integer> range = ranges.get(i);
            Bitmap bitmap = images.get(i);
            final ImageSize size = new ImageSize(bitmap.getWidth(), bitmap.getHeight());
            // Rows are clamped to the bitmap: a start below 0 becomes 0, and an end past the
            // height becomes the height.
            int start = Math.max(0, range.first);
            int end = Math.min(size.height, range.second);
            sizes.add(size);
            bitmaps.add(bitmap);
            cropped.add(new Pair(start, end));
        }

        // An empty list reaches this point only when both inputs were empty.
        if (bitmaps.isEmpty()) {
            return false;
        }

        int len = bitmaps.size();
        int totalHeight = 0;
        int maxWidth = -1;
        // The output width is the narrowest input width, so wider bitmaps are scaled down and none
        // is scaled up.
        for (int i = 0; i < len; i++) {
            if (maxWidth < 0) {
                maxWidth = sizes.get(i).width;
            } else {
                // Find the smallest width of all images.
                maxWidth = Math.min(maxWidth, sizes.get(i).width);
            }
        }
        // Get the scale by the width.
        ArrayList<Float> scales = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            scales.add((float)(maxWidth) / sizes.get(i).width);
        }

        // Get the total height.
        for (int i = 0; i < len; i++) {
            if (cropped.get(i) == null) {
                continue;
            }
            Pair<Integer, Integer> range = cropped.get(i);
            float h = range.second - range.first;
            // The compound assignment truncates the running sum to int each time. With widths 1000
            // and 500, the first scale is 0.5, so a range of 0 to 1600 adds 800 rows.
            totalHeight += h * scales.get(i);
        }

        Bitmap result = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int curHeight = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            final float scale = scales.get(i);
            Bitmap scaled;
            if (scale == 1.0) {
                scaled = bitmap;
            } else {
                scaled = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * scale), (int)(bitmap.getHeight() * scale), true);
            }
            Pair<Integer, Integer> range = cropped.get(i);
            // The clamped range is scaled like the bitmap, and each slice is drawn directly below
            // the previous one, at curHeight.
            int start = (int) (range.first * scale);
            int end = (int)(range.second * scale);
            Rect srcRect = new Rect(0, start, scaled.getWidth(), end);
            Rect dstRect = new Rect(0, curHeight, scaled.getWidth(), curHeight + end - start);
            canvas.drawBitmap(scaled, srcRect, dstRect, null);
            curHeight += end - start;
            // Only copies made here are recycled; the caller's bitmaps stay usable.
            if (scaled != bitmap) {
                scaled.recycle();
            }
        }
        return saveBitmap(result, outputFullPath);
    }

}
