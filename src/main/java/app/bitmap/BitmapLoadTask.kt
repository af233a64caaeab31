package app.bitmap

import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.provider.MediaStore
import cynetix.TaskRunner
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.editor.PhotoEditorActivity
import analytics.EventLogger
import databinding.EditorBinding
import imaging.StreamDecoder
import strings.StringDecoder
import java.io.File
import java.io.InputStream

public class BitmapLoadTask(@JvmField val activity: PhotoEditorActivity, @JvmField val mode: Int) : AsyncTask<Any?, Any?, Any?>() {

    constructor(activity: PhotoEditorActivity, mode: Int, flag: Boolean) : this(activity, mode)

    public override fun doInBackground(vararg params: Any?): Any? {
        if (this.mode == 2) {
            var bitmap: Bitmap? = null
            if (com.bumptech.glide.c_2.K(this.activity)) {
                try {
                    if (this.activity.workId >= 0) {
                        val entity: WorkEntity = com.bumptech.glide.d_2.c.b(this.activity.workId)!!
                        this.activity.workEntity = entity
                        this.activity.imagePath = entity.path
                    }
                    val fromFile: Uri = Uri.fromFile(File(this.activity.imagePath))
                    var decodeStream: Bitmap? =
                        MediaStore.Images.Media.getBitmap(
                            this.activity.getContentResolver(),
                            fromFile
                        )
                    val width: Float = decodeStream!!.getWidth().toFloat()
                    val height: Float = decodeStream.getHeight().toFloat()
                    val scale: Float = Math.max(width / 1280.0f, height / 1280.0f)
                    if (scale > 1.0f) {
                        decodeStream = EventLogger.scaleBitmap(
                            decodeStream,
                            (width / scale).toInt(), (height / scale).toInt(), false
                        )
                    }
                    val openInputStream: InputStream? =
                        this.activity.getContentResolver().openInputStream(fromFile)
                    if (openInputStream != null) {
                        val transformed: Bitmap? = TaskRunner.transform(
                            decodeStream,
                            StreamDecoder(openInputStream).readAttribute(StringDecoder.decode(ByteArray(0), ByteArray(0)))
                        )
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

        if (this.mode == 1) {
            val bitmaps = arrayOfNulls<Bitmap>(1)
            while (true) {
                val result = bitmaps[0]
                if (result != null) {
                    return result
                }
                try {
                    this.activity.renderer.capture(BitmapResultListener(bitmaps, 1))
                    // Wait until the callback has stored the captured bitmap
                    while (bitmaps[0] == null) {
                        try {
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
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
                    this.activity.renderer.capture(BitmapResultListener(bitmaps, 0))
                    // Wait until the callback has stored the captured bitmap
                    while (bitmaps[0] == null) {
                        try {
                            Thread.sleep(100)
                        } catch (e: InterruptedException) {
                        }
                    }
                } catch (e: Exception) {
                }
            }
        } else {
            var bitmap: Bitmap? = null
            if (com.bumptech.glide.c_2.K(this.activity)) {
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

    public override fun onPostExecute(bitmap: Any?) {
        if (this.mode == 0) {
            val image: Bitmap? = bitmap as Bitmap?
            if (!this.activity.isFinishing()) {
                (this.activity.binding as EditorBinding).editorView.setImageSource(image)
                (
                        this.activity.binding as EditorBinding).editorView.getStickers()
                .clear()
                (this.activity.binding as EditorBinding).editorView.getGLSurfaceView()
                .setAlpha(1.0f)
                this.activity.showLoading(false)
                this.activity.refreshViews()
            }
        } else if (this.mode == 1) {
            val image: Bitmap? = bitmap as Bitmap?
            if (!this.activity.isFinishing()) {
                (this.activity.binding as EditorBinding).editorView.setImageSource(image)
                (
                        this.activity.binding as EditorBinding).editorView.getStickers().clear()
                (this.activity.binding as EditorBinding).editorView.getGLSurfaceView()
                .setAlpha(1.0f)
                this.activity.showLoading(false)
                this.activity.refreshViews()
            }
        } else if (this.mode == 2) {
            val image: Bitmap? = bitmap as Bitmap?
            if (com.bumptech.glide.c_2.K(this.activity)) {
                (this.activity.binding as EditorBinding).editorView.setImageSource(image)
                this.activity.refreshViews()
            }
        } else {
            val image: Bitmap? = bitmap as Bitmap?
            if (com.bumptech.glide.c_2.K(this.activity)) {
                (this.activity.binding as EditorBinding).editorView.setImageSource(image)
                this.activity.refreshViews()
            }
        }
    }

    public override fun onPreExecute() {
        when (this.mode) {
            0 -> {
                (this.activity.binding as EditorBinding).editorView.glSurfaceView.alpha = 0.0f
                this.activity.showLoading(true)
            }

            1 -> {
                (this.activity.binding as EditorBinding).editorView.glSurfaceView.alpha = 0.0f
                this.activity.showLoading(true)
            }

            2 -> if (com.bumptech.glide.c_2.K(this.activity)) {
                this.activity.showLoading(true)
            }

            else -> if (com.bumptech.glide.c_2.K(this.activity)) {
                this.activity.showLoading(true)
            }
        }
    }
}
