/*
 * Receives a photo selection and, based on the mode fixed at construction, starts the matching
 * screen with the chosen paths as a string-list extra. Modes 0 and 1 open the collage screen. Mode
 * 0 forwards the selection's own mode, while mode 1 sends true. Mode 2 opens long-image stitching,
 * mode 3 opens the photo editor for exactly one path, and any other mode opens wide-image
 * stitching. A null selection throws, and an empty one starts nothing.
 */
package app.ui

import android.content.Intent
import com.belralin.app.basic.activity.HomeActivity
import com.belralin.app.collagex.CollageActivity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.stitch.StitchLongImageActivity
import com.belralin.app.stitch.StitchWideImageActivity
import app.photoselector.bridge.PhotoSelection
import strings.StringDecoder
import java.util.function.Consumer

class PickResultConsumer(private val activity: HomeActivity, private val mode: Int) : Consumer<PhotoSelection?> {
    override fun accept(photoSelection: PhotoSelection?) {
        when (mode) {
            0 -> {
                // The !! throws NullPointerException on a null selection before any path check.
                // Only this branch checks paths for null before reading its size.
                val result = photoSelection!!
                if (photoSelection.paths != null && photoSelection.paths.size != 0) {
                    val intent = Intent(activity, CollageActivity::class.java)
                    intent.putStringArrayListExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result.paths)
                    // Passes result.mode under a second key. Mode 1 puts a literal true under its
                    // key instead, so the two collage entries differ only in this extra.
                    intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result.mode)
                    activity.startActivity(intent)
                }
            }
            1 -> {
                val result = photoSelection!!
                if (photoSelection!!.paths.size != 0) {
                    val intent = Intent(activity, CollageActivity::class.java)
                    intent.putStringArrayListExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result.paths)
                    intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
                    activity.startActivity(intent)
                }
            }
            2 -> {
                val result = photoSelection!!
                if (photoSelection!!.paths.size != 0) {
                    val longIntent = Intent(activity, StitchLongImageActivity::class.java)
                    longIntent.putStringArrayListExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result.paths)
                    activity.startActivity(longIntent)
                }
            }
            3 -> {
                val result = photoSelection!!
                // Requires exactly one path, so zero or two paths start nothing. For a one-item
                // list, index 0 is that single path, sent as a plain string extra rather than a
                // list.
                if (photoSelection!!.paths.size == 1) {
                    // The intent is built from applicationContext but started from the activity,
                    // so it launches in the activity's task.
                    val editIntent = Intent(activity.applicationContext, PhotoEditorActivity::class.java)
                    editIntent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result.paths.get(0))
                    activity.startActivity(editIntent)
                }
            }

            else -> {
                // Catches every mode outside 0 to 3, including negative values, and always routes
                // them to wide-image stitching.
                val result = photoSelection!!
                if (photoSelection!!.paths.size != 0) {
                    val stitchIntent = Intent(activity, StitchWideImageActivity::class.java)
                    stitchIntent.putStringArrayListExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result.paths)
                    activity.startActivity(stitchIntent)
                }
            }
        }
    }
}
