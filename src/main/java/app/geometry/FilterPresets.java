/*
 * Static helpers that load bitmaps from disk at a reduced size, plus fixed id tables and utilities
 * for memory and path bounds. Both loaders use two passes. A bounds-only decode reads the image
 * size, calculateInSampleSize turns that size and the requested edge into a power-of-two factor,
 * and a second decode builds a mutable bitmap. loadRotatedFile reads a plain path and applies the
 * EXIF rotation. loadSampledFromFile opens a file Uri through the ContentResolver and returns an
 * ARGB_8888 copy.
 */
package app.geometry;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Debug;

import strings.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class FilterPresets {

    public static final int[] effectResIds = {
            2131231625,
            2131231418,
            2131231421,
            2131231422,
            2131231423,
            2131231424,
            2131231425,
            2131231426,
            2131231427,
            2131231428,
            2131231408,
            2131231409,
            2131231410,
            2131231411,
            2131231412,
            2131231413,
            2131231414,
            2131231415,
            2131231416,
            2131231417,
            2131231419,
            2131231420,
    };

    public static final int[] collageIds = {-1};

    public static final int[] compositeIds = {  };

    public static final int[] watermarkIds = { -1 };

    /**
     * Estimates headroom in bytes as the maximum Java heap, minus the Java heap in use (total
     * minus free), minus the native heap bytes allocated. The result can go negative when native
     * allocations are large.
     */
    public static double getAvailableMemory()
    {
        return Runtime.getRuntime().maxMemory() - ((double)Runtime.getRuntime().totalMemory() - (double)Runtime.getRuntime().freeMemory()) - (double)Debug.getNativeHeapAllocatedSize();
    }

    public static void getPathBounds(RectF rect, Path path)
    {
        new RectF();
        // Passing true asks for the exact bounds of the curve rather than of its control points,
        // and the bounds are written into the caller's rect.
        path.computeBounds(rect, true);
    }

    public static Bitmap loadRotatedFile(int sampleSize, String path) {
        try {

            File f = new File(path);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass fills only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(new FileInputStream(f), null, options);


            //      scaling

            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inMutable = true;

            // sampleSize is passed as both the required width and the required height, so one
            // limit applies to both edges.
            opt.inSampleSize = calculateInSampleSize(options,sampleSize,sampleSize);

            // A new stream is opened because the bounds decode has already consumed the first one.
            Bitmap bmp = BitmapFactory.decodeStream(new FileInputStream(f), null, opt);
            if (bmp == null) {
                return null;
            }


            //      rotation

            ExifInterface exif = null;
            try {
                exif = new ExifInterface(path);
            } catch (IOException e) {
            }
            // When EXIF cannot be read, orientation 0 leaves the matrix at identity, so no
            // rotation is done.
            int orientation = exif == null ? 0 : exif.getAttributeInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);

            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);

            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);

            }
            // createBitmap with the matrix makes a rotated copy, and the filter flag smooths the
            // resampling.
            if(!matrix.isIdentity())
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true); // rotating bitmap

            // A rotated bitmap may be immutable, so it is copied to a mutable ARGB_8888 bitmap,
            // and the original is recycled only when it is a different object from the copy.
            if(!bmp.isMutable())
            {
                Bitmap m = bmp.copy(Bitmap.Config.ARGB_8888,true);
                if(m != bmp) bmp.recycle();
                bmp = m;
            }

            return bmp;
        }
        catch (FileNotFoundException e)
        {
            // A missing file yields null, just as a bitmap that fails to decode does.
            return null;
        }
    }
    public static Bitmap loadSampledFromFile(Context context, int sampleSize, String path) {

        Uri uri = Uri.fromFile(new File(path));

        AssetFileDescriptor fileDescriptor = null;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;

        try {
            // If the file cannot be opened, the descriptor stays null and the method returns null
            // below.
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        catch (FileNotFoundException e)
        {
        }

        if (fileDescriptor == null) {
            return null;
        }

        BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, bounds);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = calculateInSampleSize(bounds, sampleSize, sampleSize);
        opts.inMutable = true;

        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, opts);

        if (bitmap == null) {
            return null;
        }

        // Unlike loadRotatedFile, this copies even a mutable bitmap, so callers always get
        // ARGB_8888 whatever the source config was.
        Bitmap m = bitmap.copy(Bitmap.Config.ARGB_8888,true);
        if(m != bitmap) bitmap.recycle();
        bitmap = m;
        return bitmap;
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {

        final int width = options.outWidth;
        final int height = options.outHeight;

        int inSampleSize = 1;

        // An image that already fits the target on both edges is decoded at full size with factor
        // 1.
        if (width > reqWidth || height > reqHeight) {


            final int halfWidth = width / 2;
            final int halfHeight = height / 2;

            // Doubles the factor while either half-dimension divided by it still exceeds the
            // target. Example: a 4000x3000 image with target 1000 has halves 2000 and 1500. Factor
            // 1 fails the test because 2000 > 1000. Factor 2 gives 1000 and 750, neither above
            // 1000, so 2 is returned and the decode is 2000x1500.
            for (; halfWidth / inSampleSize > reqWidth || halfHeight / inSampleSize > reqHeight; ) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }
}
