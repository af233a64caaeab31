/*
 * Starts an external activity with a FileProvider URI for a new temp file and returns that file
 * when the activity reports RESULT_OK. createIntent stores the file in photoFile for parseResult
 * to read, so both must run on one instance in that order. If nothing resolves the intent, a toast
 * is shown and an empty Intent is returned.
 */
package app.photoselector.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import strings.StringDecoder
import com.belralin.app.photoselector.PhotoSelectorActivity
import java.io.File
import java.io.IOException

class CameraCaptureContract(
    val activity: PhotoSelectorActivity,
) : ActivityResultContract<Any?, Any?>() {

    var photoFile: File? = null

    override fun createIntent(context: Context, input: Any?): Intent {
        val intent = Intent(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        if (intent.resolveActivity(context.packageManager) != null) {
            var file: File? = null
            try {
                file = File.createTempFile(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    System.currentTimeMillis().toString(),
                )
            } catch (e: IOException) {}
            // Overwritten on every call, so an IOException above leaves it null and no URI extra
            // is added.
            photoFile = file
            if (file != null) {
                val uri = FileProvider.getUriForFile(
                    context,
                    activity.packageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    file,
                )
                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), uri)
            }
        } else {
            Toast.makeText(context, StringDecoder.decode(byteArrayOf(), byteArrayOf()), Toast.LENGTH_SHORT).show()
            return Intent()
        }
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        // A cancelled or failed result gives null, and so does an OK result when no file could be
        // created.
        return if (resultCode == Activity.RESULT_OK) photoFile else null
    }
}
