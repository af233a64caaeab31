package app.photoselector.bridge

import android.view.View
import app.databinding.PhotoSelectorBinding
import com.belralin.app.photoselector.PhotoSelectorActivity

class LoadImagesCoroutine(val activity: PhotoSelectorActivity) {

    /** Hides the hint view and starts loading the images. */
    fun load() {
        val binding = activity.getBinding() as PhotoSelectorBinding
        binding.hintView.visibility = View.GONE
        DrawableBackground(activity).execute(*arrayOfNulls<Void>(0))
    }
}
