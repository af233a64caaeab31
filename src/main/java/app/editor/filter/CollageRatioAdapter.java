package app.editor.filter;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Keeps the pictures an effect screen starts from in the app's cache folder: the photo, its cut-out and
 * its background (the effect panel clears the last two and stores the photo before opening a screen).
 * A null bitmap removes the stored one.
 */
public final class CollageRatioAdapter {

    private CollageRatioAdapter() {
    }

    public static void saveOriginalBitmap(Context context, Bitmap bitmap) {
        save(context, "effect_original.png", bitmap);
    }

    public static void saveCutoutBitmap(Context context, Bitmap bitmap) {
        save(context, "effect_cutout.png", bitmap);
    }

    public static void saveBackgroundBitmap(Context context, Bitmap bitmap) {
        save(context, "effect_background.png", bitmap);
    }

    private static void save(Context context, String name, Bitmap bitmap) {
        // Each name is fixed, so a save replaces the earlier picture of its kind.
        File file = new File(context.getCacheDir(), name);
        // A recycled bitmap cannot be compressed, so it is treated like null, and the stale file
        // goes.
        if (bitmap == null || bitmap.isRecycled()) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and keeps the cut-out's transparency; the quality argument is
            // ignored for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception ignored) {
        }
    }
}
