package imaging;

import android.graphics.Bitmap;

/** Bitmap helpers of the photo editor's tools (mirror, background, fit to ratio, mosaic) and effect screens. */
public final class BitmapFilters {
    /** The picture an effect screen hands back to the photo editor. */
    public static Bitmap resultBitmap;

    private BitmapFilters() {
    }

    /** A tool's captured frame as the bitmap that goes on the canvas. */
    public static Bitmap createEffect(Bitmap capture) {
        // A mutable ARGB_8888 copy, so the canvas can draw on it. A null capture gives null.
        return capture == null ? null : capture.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A soft, blurred copy of the picture (shrunk by the factor, then scaled back with filtering). */
    public static Bitmap createPreview(Bitmap source, float factor) {
        if (source == null) {
            return null;
        }
        // Math.max(1, ...) keeps each side at least 1. Example: 1000x800 at factor 4 shrinks to
        // 250x200.
        int width = Math.max(1, Math.round(source.getWidth() / factor));
        int height = Math.max(1, Math.round(source.getHeight() / factor));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        // Scaling back up with filtering smooths the small image, which gives the blur.
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }

    /** A drawable (ARGB_8888, mutable) copy of the picture. */
    public static Bitmap prepareSource(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }

    /** The picture pixelated in square blocks of the given size. */
    public static Bitmap mosaic(Bitmap source, float blockSize) {
        int width = Math.max(1, Math.round(source.getWidth() / blockSize));
        int height = Math.max(1, Math.round(source.getHeight() / blockSize));
        // Filtering is off in both scalings so that the blocks keep hard edges.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, false);
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), false);
    }

    /** The mosaic brush's pixelated copy: about fifty blocks along the longer side. */
    public static Bitmap createMosaicBitmap(Bitmap source) {
        // Example: 2000x1000 gives block size 40, so 50 blocks across. A picture under 50 pixels
        // keeps block size 1.
        return mosaic(source, Math.max(1.0f, Math.max(source.getWidth(), source.getHeight()) / 50.0f));
    }
}
