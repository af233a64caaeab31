package callbacks

import android.graphics.Bitmap
import app.filter.ui.EditorPresenter
import app.geometry.EffectSettings
import com.belralin.app.collagex.CollageActivity

/** The collage screen's side of the adjust panel: an applied result becomes the selected cell's photo; either way the panel closes. */
class PreviewCallback(val activity: CollageActivity) : EditorPresenter {

    override fun onResult(bitmap: Bitmap, rgba: EffectSettings) {
        val collageView = activity.collageView
        val index = collageView.selectedIndex
        // A negative index means no cell is selected. The result is then dropped, but the panel
        // still closes.
        if (index >= 0) {
            collageView.work.states.setShapeBitmap(index, bitmap)
            collageView.work.states.setShapeBitmapParameter(index, rgba)
        }
        onClose()
    }

    override fun onClose() {
        activity.setPreviewFragmentVisible(false)
        // Redraws the collage whether or not a cell changed.
        activity.collageView.postInvalidate()
    }
}
