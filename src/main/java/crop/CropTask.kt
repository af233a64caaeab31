package crop

import android.view.View
import androidx.fragment.app.DialogFragment
import app.artwork.EditorRef
import com.canhub.cropper.CropImageView

/**
 * The photo editor's crop dialog: the picture in [cropView]; applying runs ProcessTask kind 2, which crops it
 * and hands the result to the editor held by [callbackHolder] (a CropCallback).
 */
class CropTask : DialogFragment() {
    /**
     * Both lateinit properties must be set before use, or reading them throws.
     */
    lateinit var cropView: CropImageView
    lateinit var callbackHolder: EditorRef
    var loadingView: View? = null

    fun showLoading(show: Boolean) {
        // Does nothing while loadingView is null.
        loadingView?.visibility = if (show) View.VISIBLE else View.GONE
    }
}
