/*
 * Loads or captures the photo editor's bitmap on AsyncTask's worker thread and applies it to the
 * editor view on the main thread. The mode chosen at construction picks one branch in each of
 * onPreExecute, doInBackground and onPostExecute. Mode 2 reads the saved work's image file, modes
 * 0 and 1 capture the editor view's current bitmap, and any other value downsizes a bitmap passed
 * to execute. Modes 0 and 1 hide the GL surface first, then restore it, clear stickers and hide
 * loading once the result arrives.
 */
package app.bitmap

import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.editor.PhotoEditorActivity
import analytics.EventLogger
import databinding.EditorBinding
import androidx.exifinterface.media.ExifInterface
import app.data.WorkStore
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import strings.StringDecoder
import java.io.File
import java.io.InputStream

public class BitmapLoadTask(@JvmField val activity: PhotoEditorActivity, @JvmField val mode: Int) : AsyncTask<Any?, Any?, Any?>() {

    /**
     * The flag argument is not kept, so this builds the same task as the two-argument form.
     */
    constructor(activity: PhotoEditorActivity, mode: Int, flag: Boolean) : this(activity, mode)

    public override fun doInBackground(vararg params: Any?): Any? {
        if (this.mode == 2) {
            var bitmap: Bitmap? = null
            if (isAlive()) {
                try {
                    // A non-negative workId loads the stored entity, and its path replaces
                    // imagePath. A missing entity makes the !! throw, and the catch turns that
                    // into a null result.
                    if (this.activity.workId >= 0) {
                        val entity: WorkEntity = WorkStore.workDao.getWork(this.activity.workId)!!
                        this.activity.workEntity = entity
                        this.activity.imagePath = entity.path
                    }
                    // The same Uri is read twice: once here to decode pixels and again below for
                    // EXIF orientation.
                    val fromFile: Uri = Uri.fromFile(File(this.activity.imagePath))
                    var decodeStream: Bitmap? =
                        MediaStore.Images.Media.getBitmap(
                            this.activity.getContentResolver(),
                            fromFile
                        )
                    val width: Float = decodeStream!!.getWidth().toFloat()
                    val height: Float = decodeStream.getHeight().toFloat()
                    // Fits the image inside 1280x1280 and keeps its aspect ratio. For example,
                    // 4000x3000 gives max(3.125, 2.34) = 3.125 and becomes 1280x960, while 800x600
                    // gives 0.625 and is left unscaled.
                    val scale: Float = Math.max(width / 1280.0f, height / 1280.0f)
                    if (scale > 1.0f) {
                        decodeStream = EventLogger.scaleBitmap(
                            decodeStream,
                            (width / scale).toInt(), (height / scale).toInt(), false
                        )
                    }
                    // If the resolver returns no stream, no rotation happens and the task returns
                    // null, not the unrotated bitmap.
                    val openInputStream: InputStream? =
                        this.activity.getContentResolver().openInputStream(fromFile)
                    if (openInputStream != null) {
                        // Rotates per the orientation attribute, whose name comes from
                        // StringDecoder, defaulting to normal. Buffers come from Glide's pool, and
                        // the result may be the input itself.
                        val transformed: Bitmap? = TransformationUtils.rotateImageExif(
                            Glide.get(this.activity).bitmapPool, decodeStream,
                            ExifInterface(openInputStream).getAttributeInt(StringDecoder.decode(ByteArray(0), ByteArray(0)), ExifInterface.ORIENTATION_NORMAL)
                        )
                        // Recycles the source only when it is a distinct, unrecycled object, so a
                        // returned bitmap is never destroyed.
                        if (decodeStream != null && transformed !== decodeStream && !decodeStream.isRecycled()) {
                            decodeStream.recycle()
                        }
                        bitmap = transformed
                    }
                } catch (e: Exception) {
                }
            }
            return bitmap
        }

        // Modes 1 and 0 differ only in the slot index given to BitmapSlot. The worker asks the
        // view for its bitmap and polls the shared one-element array every 100 ms until the
        // callback fills it. An exception from the request restarts the outer loop, which asks
        // again.
        if (this.mode == 1) {
            val bitmaps = arrayOfNulls<Bitmap>(1)
            while (true) {
                val result = bitmaps[0]
                if (result != null) {
                    return result
                }
                try {
                    (this.activity.binding as EditorBinding).photoEditorView.requestBitmap(BitmapSlot(bitmaps, 1))
                    // Wait until the callback has stored the captured bitmap
                    while (bitmaps[0] == null) {
                        try {
                            // An interrupt, such as from cancel(true), ends the wait with null.
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                            return null
                        }
                    }
                } catch (e: Exception) {
                }
            }
        } else if (this.mode == 0) {
            val bitmaps = arrayOfNulls<Bitmap>(1)
            while (true) {
                val result = bitmaps[0]
                if (result != null) {
                    return result
                }
                try {
                    (this.activity.binding as EditorBinding).photoEditorView.requestBitmap(BitmapSlot(bitmaps, 0))
                    // Wait until the callback has stored the captured bitmap
                    while (bitmaps[0] == null) {
                        try {
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                            return null
                        }
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            // Expects execute's first argument to be a Bitmap, and a missing or other argument
            // yields null. Images already within 1280x1280 are returned as the same object.
            var bitmap: Bitmap? = null
            if (isAlive()) {
                try {
                    val source: Bitmap = params[0] as Bitmap
                    val width = source.width.toFloat()
                    val height = source.height.toFloat()
                    val scale = Math.max(
                        width / 1280.0f,
                        height / 1280.0f
                    )
                    if (scale > 1.0f) {
                        bitmap = EventLogger.scaleBitmap(
                            source,
                            (width / scale).toInt(), (height / scale).toInt(), false
                        )
                    } else {
                        bitmap = source
                    }
                } catch (e: Exception) {
                }
            }
            return bitmap
        }
    }

    /**
     * Modes 0 and 1 check only isFinishing, while other modes use isAlive, which also rejects a
     * destroyed activity.
     */
    public override fun onPostExecute(bitmap: Any?) {
        if (this.mode == 0) {
            val image: Bitmap? = bitmap as Bitmap?
            if (!this.activity.isFinishing()) {
                (this.activity.binding as EditorBinding).photoEditorView.setImageSource(image)
                (
                        this.activity.binding as EditorBinding).photoEditorView.getStickers()
                .clear()
                (this.activity.binding as EditorBinding).photoEditorView.getGLSurfaceView()
                .setAlpha(1.0f)
                this.activity.showLoading(false)
                this.activity.refreshViews()
            }
        } else if (this.mode == 1) {
            val image: Bitmap? = bitmap as Bitmap?
            if (!this.activity.isFinishing()) {
                (this.activity.binding as EditorBinding).photoEditorView.setImageSource(image)
                (
                        this.activity.binding as EditorBinding).photoEditorView.getStickers().clear()
                (this.activity.binding as EditorBinding).photoEditorView.getGLSurfaceView()
                .setAlpha(1.0f)
                this.activity.showLoading(false)
                this.activity.refreshViews()
            }
        } else if (this.mode == 2) {
            val image: Bitmap? = bitmap as Bitmap?
            if (isAlive()) {
                (this.activity.binding as EditorBinding).photoEditorView.setImageSource(image)
                this.activity.refreshViews()
            }
        } else {
            val image: Bitmap? = bitmap as Bitmap?
            if (isAlive()) {
                (this.activity.binding as EditorBinding).photoEditorView.setImageSource(image)
                this.activity.refreshViews()
            }
        }
    }

    private fun isAlive(): Boolean = !activity.isFinishing && !activity.isDestroyed

    /**
     * Runs before doInBackground. Modes 0 and 1 make the GL surface transparent, and onPostExecute
     * sets it back to 1.
     */
    public override fun onPreExecute() {
        when (this.mode) {
            0 -> {
                (this.activity.binding as EditorBinding).photoEditorView.glSurfaceView.alpha = 0.0f
                this.activity.showLoading(true)
            }

            1 -> {
                (this.activity.binding as EditorBinding).photoEditorView.glSurfaceView.alpha = 0.0f
                this.activity.showLoading(true)
            }

            2 -> if (isAlive()) {
                this.activity.showLoading(true)
            }

            else -> if (isAlive()) {
                this.activity.showLoading(true)
            }
        }
    }
}
