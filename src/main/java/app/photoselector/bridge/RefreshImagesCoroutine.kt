package app.photoselector.bridge

import android.view.View
import app.databinding.PhotoSelectorBinding
import com.belralin.app.photoselector.PhotoSelectorActivity

/**
 * Same work as LoadImagesCoroutine: hides the hint view and starts loading the images.
 */
class RefreshImagesCoroutine(val activity: PhotoSelectorActivity) {

    fun refresh() {
        val binding = activity.getBinding() as PhotoSelectorBinding
        binding.hintView.visibility = View.GONE
        DrawableBackground(activity).execute(*arrayOfNulls<Void>(0))
    }
}
