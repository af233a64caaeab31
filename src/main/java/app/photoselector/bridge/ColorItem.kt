package app.photoselector.bridge

import android.view.View
import com.belralin.app.photoselector.PhotoSelectorActivity

/** Click handler of the photo selector's buttons; kind 2 (the folder button) opens or closes the folder list. */
class ColorItem(val activity: PhotoSelectorActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            2 -> {
                // Taps before the folder dialog exists do nothing, and kinds other than 2 are
                // ignored.
                val dialog = activity.folderDialog ?: return
                if (dialog.isShowing) dialog.dismiss() else dialog.show()
            }
        }
    }
}
