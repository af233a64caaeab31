/*
 * Supplies bitmaps to the CGE native image library by decoding files from the app's private files
 * directory. It recycles each bitmap once the library reports it loaded.
 */
package app.editor.callback;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belralin.app.editor.PhotoEditorActivity;

import java.io.File;

import org.wysaid.nativePort.CGENativeLibrary;

public final class FileImageLoadCallback implements CGENativeLibrary.LoadImageCallback {
    public final PhotoEditorActivity activity;

    public FileImageLoadCallback(PhotoEditorActivity activity) {
        this.activity = activity;
    }

    @Override // org.wysaid.nativePort.CGENativeLibrary.LoadImageCallback
    public final Bitmap loadImage(String str, Object arg) {
        Bitmap data = null;
        try {
            PhotoEditorActivity context = this.activity;
            // The name is joined to getFilesDir(). A file that cannot be decoded makes decodeFile
            // return null, and any exception also leaves the result null.
            data = BitmapFactory.decodeFile(context.getFilesDir().getAbsolutePath() + File.separator + str);
        } catch (Exception ignored) {
        }
        return data;
    }

    @Override // org.wysaid.nativePort.CGENativeLibrary.LoadImageCallback
    public final void loadImageOK(Bitmap bitmap, Object arg) {
        // The bitmap is recycled here, so it must not be used after this callback.
        bitmap.recycle();
    }
}
