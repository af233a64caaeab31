/*
 * Dialog click handler whose kind decides how owner is cast and what a click does. Kind 0 finishes
 * a CollageActivity, kind 1 applies a photo sort choice, and any other kind passes a camera or
 * gallery choice to a callback.
 */
package app.collage.listeners

import android.content.DialogInterface
import com.canhub.cropper.CropImageActivity.Source as ImageSource
import app.photoselector.bridge.ImageSortTask
import com.belralin.app.collagex.CollageActivity
import com.belralin.app.photoselector.PhotoSelectorActivity

class DialogClickListener(val owner: Any?, val kind: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i1: Int) {
        when (kind) {
            0 -> {
                val activity = owner as CollageActivity
                activity.finish()
                return
            }


            1 -> {
                val activity = owner as PhotoSelectorActivity
                // The clicked item position is used directly as the sort type and is handed to
                // ImageSortTask.
                val i3 = i1
                activity.sortType = i3
                ImageSortTask(activity, i3).execute(*arrayOfNulls<String>(0))
                val dialog = activity.sortDialog
                if (dialog == null) throw NullPointerException()
                dialog.dismiss()
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val openSource = owner as (ImageSource) -> Unit
                // Item 0 picks the camera; every other position picks the gallery.
                openSource(if (i1 == 0) ImageSource.CAMERA else ImageSource.GALLERY)
            }
        }
    }
}
