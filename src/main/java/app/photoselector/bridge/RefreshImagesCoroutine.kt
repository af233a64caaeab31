package app.photoselector.bridge

import android.view.View
import databinding.PhotoSelectorBinding
import com.belralin.app.photoselector.PhotoSelectorActivity

/**
 * Same work as LoadImagesCoroutine: hides the hint view and starts loading the images.
 */
class RefreshImagesCoroutine(val activity: PhotoSelectorActivity) {

    fun refresh() {
        val binding = activity.binding as PhotoSelectorBinding
        binding.hintView.visibility = View.GONE
        MediaQueryTask(activity).execute(*arrayOfNulls<Void>(0))
    }
}
