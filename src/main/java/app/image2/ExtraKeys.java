/*
 * Helpers for loading a content Uri as a Bitmap. decodeBitmap reads the image size, decodes it
 * subsampled and scaled so its longer side fits the requested size, then copies the content to app
 * storage with copyUriToFile so that the EXIF orientation can be read and applied through flip or
 * rotate. Effect keys and column names are strings produced by StringDecoder.
 */
package app.image2;

import strings.StringDecoder;
import androidx.exifinterface.media.ExifInterface;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class ExtraKeys {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String EXTRA_EFFECT_TYPE = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String EFFECT_NEON = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String EFFECT_DRIP = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String EFFECT_MOTION = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String EFFECT_ART = StringDecoder.decode(new byte[]{},
            new byte[]{});
    public static final String EFFECT_WING = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * Copies the content behind uri into getFilesDir, using the name from the provider's first
     * row, and returns the new file's path. The query must return a cursor with at least one row.
     */
    public static String copyUriToFile(Context context, Uri uri) {

        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);

        int nameIndex = returnCursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}));
        int sizeIndex = returnCursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}));

        returnCursor.moveToFirst();

        String fileName = returnCursor.getString(nameIndex);
        if (fileName != null) {
            // Keeps only the last path segment, e.g. "a/b/photo.jpg" becomes "photo.jpg", so the
            // copy lands directly in getFilesDir. A null name skips this, and the File constructor
            // below then throws NullPointerException.
            fileName = new File(fileName).getName();
        }
        Long size1 = returnCursor.getLong(sizeIndex);
        returnCursor.close();
        String size = Long.toString(size1);

        File file = new File(context.getFilesDir(), fileName);

        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read;
            int maxBufferSize = 1024 * 1024;
            // available() is only an estimate, so the buffer is capped at 1 MiB: 300 bytes
            // available gives a 300-byte buffer, while 5 MB gives 1,048,576 bytes.
            int bufferSize = Math.min(inputStream.available(), maxBufferSize);
            if (bufferSize <= 0) {
                // A zero-length buffer never reaches the end of the stream.
                bufferSize = maxBufferSize;
            }

            final byte[] buffers = new byte[bufferSize];
            // read returns -1 only at the end of the stream, and each pass writes just the count
            // it read, which may be less than the buffer size.
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            file.length();
            inputStream.close();
            outputStream.close();

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            file.getPath();

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});

            file.length();

        } catch (Exception e) {
            return file.getPath();
        }
        return file.getPath();
    }

    /**
     * A scale of -1 mirrors that axis, so horizontal alone gives (-1, 1), a left-right mirror.
     * createBitmap applies the matrix with filtering to a new bitmap of the same size.
     */
    public static Bitmap flip(Bitmap bitmap1, boolean horizontal, boolean vertical) {
        Matrix matrix = new Matrix();
        matrix.preScale(horizontal ? -1 : 1, vertical ? -1 : 1);
        return Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
    }

    /**
     * Returns null if decoding runs out of memory. Otherwise it returns the decoded bitmap,
     * reduced to fit and turned to match its EXIF orientation.
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, float width, float height) throws IOException {
        Bitmap bitmap;
        Bitmap bitmap1;
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight, without allocating pixels, so the
            // sample size can be chosen before the real decode.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts);

            BitmapFactory.Options opts1 = new BitmapFactory.Options();

            // The larger of width and height is the target for the longer side, truncated to an
            // int: 800.7 by 600 gives 800.
            float divisor = width <= height ? height : width;
            int x = (int) divisor;
            int targetSize = (int) x;

            int sourceSize = Math.max(opts.outWidth, opts.outHeight);

            int sample = Integer.MAX_VALUE;
            // Finds the largest i with i*targetSize <= sourceSize. A 4000 source and a 1000 target
            // stop at i=5 (5000 > 4000), giving 4. A source smaller than the target gives 0, which
            // is raised to 1 below.
            for (int i = 1; i < Integer.MAX_VALUE; i++) {
                if (i * targetSize > sourceSize) {
                    sample = i - 1;
                    break;
                }
            }
            opts1.inSampleSize = sample > 0 ? sample : 1;

            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts1);

            Matrix m = new Matrix();
            // Subsampling only lands near the target, so a side still above it is scaled down. For
            // 2000 by 1500 with target 1000, the divisor is the longer side (width when equal),
            // minPer is 0.5, and the result is 1000 by 750.
            if (bitmap.getWidth() > targetSize || bitmap.getHeight() > targetSize) {
                int _width = bitmap.getWidth();
                int _height = bitmap.getHeight();
                BitmapFactory.Options options1 = new BitmapFactory.Options();
                float minPer = (float) targetSize / (float) (_width > _height ? _width : (_height > _width ? _height : _width));
                int i1 = options1.outWidth = (int) ((float) (_width) * minPer + 0.5f);
                options1.outHeight = (int) ((float) (_height) * minPer + 0.5f);
                // Each scale factor is the new size over the old one, so both are 0.5 in the
                // example above.
                m.postScale(((float) i1 / (float) (bitmap.getWidth()) ), ((float) (options1.outHeight) / (float) (bitmap.getHeight())));
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, _width, _height, m, true);
            }

            parcelFileDescriptor.close();

            // copyUriToFile returns a path even after a failed copy, so this branch is taken
            // unless it throws. ExifInterface then reads the orientation from that local file.
            if (ExtraKeys.copyUriToFile(context, uri) != null) {
                String copyUriToFile = ExtraKeys.copyUriToFile(context, uri);
                ExifInterface collageRatioAdapter = new ExifInterface(copyUriToFile);
                String c = StringDecoder.decode(new byte[]{}, new byte[]{});
                int orientation = collageRatioAdapter.getAttributeInt(c, ExifInterface.ORIENTATION_NORMAL);
                // The values follow the EXIF orientation tag: 2 and 4 are mirror images, and 3, 6
                // and 8 are rotations. Values 5 and 7, and any other value, reach the else branch
                // and leave the bitmap as decoded.
                if ((orientation == 2)) {
                    bitmap1 = ExtraKeys.flip(bitmap, true, false);
                } else if ((orientation == 3)) {
                    bitmap1 = ExtraKeys.rotate(bitmap, 180);
                } else if ((orientation == 4)) {
                    bitmap1 = ExtraKeys.flip(bitmap, false, true);
                } else if ((orientation == 6)) {
                    bitmap1 = ExtraKeys.rotate(bitmap, 90);
                } else if ((orientation == 8)) {
                    bitmap1 = ExtraKeys.rotate(bitmap, 270);
                } else {
                    bitmap1 = bitmap;
                }
                return bitmap1;
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            return null;
        }
        return bitmap;
    }

    /**
     * Positive degrees turn clockwise on screen. createBitmap fits the output to the rotated
     * bounds, so 90 degrees turns a 400 by 300 bitmap into 300 by 400.
     */
    public static Bitmap rotate(Bitmap bitmap1, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);
    }
}
