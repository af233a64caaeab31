package app.clicks

import android.app.Activity
import android.app.Dialog
import android.view.View
import app.photo.selector.PhotoAdapter
import com.belralin.app.photoselector.PhotoSelectorActivity

/** Click handler whose action is chosen by [kind]; [target] is what it acts on. */
class ClickHandler(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            // The photo selector's camera button.
            7 -> ((target as PhotoAdapter).activity as PhotoSelectorActivity).takePhoto()
            // The style screen's toolbar back arrow.
            16 -> (target as Activity).onBackPressed()
            // The cancel button of TextInputDialog.
            19 -> (target as Dialog).dismiss()
        }
    }
}
