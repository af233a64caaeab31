package app.collage.listeners

import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.collage.ui.ColorSelectListener
import app.collage.ui.ItemClickListener
import com.belralin.app.collagex.CollageActivity

/**
 * The collage screen's option lists report a pick here; [kind] says which list: 0 layout, 1 ratio,
 * 3 background kind (colours, gradients, a pattern group), 4 border colour, 5 frame, 6 background
 * colour, 7 background gradient.
 */
class CollageSelector(val activity: CollageActivity, val kind: Int) : ColorSelectListener {

    /** The lists' other name for [onRangeChanged]. */
    fun select(value: Int, position: Int) = onRangeChanged(value, position)

    /** The ratio list's pick: the collage takes that ratio. */
    fun navigateToRatio(position: Int) {
        // Reuses the ratio list's own item click (ItemClickListener kind 1), passing no view.
        ItemClickListener(activity.ratioAdapter, position, 1).onClick(null)
    }

    /**
     * Kinds without a branch here, 2 among them, ignore the pick.
     */
    override fun onRangeChanged(value: Int, position: Int) {
        val collageView = activity.collageView
        when (kind) {
            0 -> collageView.setCurrentCollage(position)
            1 -> navigateToRatio(position)
            // position indexes activity.adapters. The background list then shows that group.
            3 -> (activity.getBinding().optionsPanel.backgroundList as RecyclerView).adapter =
                activity.adapters[position] as RecyclerView.Adapter<*>
            4 -> {
                val strokeSeekBar = activity.getBinding().borderPanel.strokeSeekBar as SeekBar
                // Re-applies the stroke at the seek bar's current progress, so the new colour
                // shows. fromUser is false.
                CollageSeekBarListener(activity, 2).onProgressChanged(strokeSeekBar, strokeSeekBar.progress, false)
            }
            5 -> activity.applyFrameSettings()
            6 -> collageView.setBackgroundModeColor(value)
            7 -> collageView.setBackgroundModeGradientIndex(position)
        }
    }
}
