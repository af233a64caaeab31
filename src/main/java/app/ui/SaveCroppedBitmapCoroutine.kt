/*
 * Takes a cropped bitmap, marks the activity as saving, logs an analytics event, and writes the
 * bitmap as a PNG into a cache subdirectory under a timestamped name. It then turns the file into
 * a content URI through FileProvider and runs ImageUploadTask with an ActionDispatcher built for
 * the same request id.
 */
package app.ui

import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import app.image.ImageUploadTask
import strings.StringDecoder
import analytics.EventLogger
import com.belralin.app.basic.activity.FaceCropActivity
import java.io.File
import java.io.FileOutputStream

// Writes the bitmap to the cache as a PNG and passes its content URI on to the image task
internal suspend fun saveCroppedBitmap(activity: FaceCropActivity, bitmap: Bitmap, requestId: String) {
    // Set before any I/O, so the flag stays true if a later step throws.
    activity.isSaving = true
    val eventName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
    EventLogger.logEvent(bundleOf(
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) to StringDecoder.decode(byteArrayOf(), byteArrayOf())
    ), eventName)
    val directory = File(activity.getCacheDir(), StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    // The result of mkdirs is not checked; if it fails, the FileOutputStream below throws.
    if (!directory.exists()) {
        directory.mkdirs()
    }
    val outputFile = File(directory, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + System.currentTimeMillis() + StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    val fileOutputStream = FileOutputStream(outputFile)
    // PNG is lossless, so the quality value of 100 is ignored for this format.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
    fileOutputStream.flush()
    fileOutputStream.close()
    // getUriForFile throws IllegalArgumentException unless the authority and the cache path match
    // a FileProvider configured for the app.
    val imageUri: Uri = FileProvider.getUriForFile(activity, activity.getPackageName() + StringDecoder.decode(byteArrayOf(), byteArrayOf()), outputFile)
    // run() is called directly, so the task starts within this coroutine.
    ImageUploadTask(requestId, activity, imageUri, ActionDispatcher(1, activity, requestId)).run()
}
