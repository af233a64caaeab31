package app.photoselector.bridge

import android.view.View
import databinding.PhotoSelectorBinding
import com.belralin.app.photoselector.PhotoSelectorActivity

class LoadImagesCoroutine(val activity: PhotoSelectorActivity) {

    /** Hides the hint view and starts loading the images. */
    fun load() {
        val binding = activity.binding as PhotoSelectorBinding
        binding.hintView.visibility = View.GONE
        MediaQueryTask(activity).execute(*arrayOfNulls<Void>(0))
    }
}
