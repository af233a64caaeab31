/*
 * Reacts to a picker selection by applying background entry i1 of group index to either a collage
 * or an artwork, chosen by kind, then requests a redraw. The callback's first argument is not
 * used.
 */
package app.collage.listeners

import android.graphics.BitmapFactory
import app.artwork.render.BitmapHolder
import app.collage.ui.ColorSelectListener
import app.crypto.ResourceTables
import app.ui.BaseBindingActivity
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.collagex.CollageActivity

class IndexedClickListener(
    val host: BaseBindingActivity<*>,
    val index: Int,
    val kind: Int,
) : ColorSelectListener {

    override fun onRangeChanged(i: Int, i1: Int) {
        when (kind) {
            0 -> {
                val activity = host as CollageActivity
                val collageView = activity.collageView
                // The pattern is set on the collage view's background config, and postInvalidate
                // then schedules a redraw.
                collageView.backgroundConfig
                    .setBackgroundModePattern(collageView.getContext(), index, i1)
                collageView.postInvalidate()
            }
            else -> {
                val activity = host as ArtworkActivity
                val artworkModel = activity.artworkModel
                // The old background is recycled before the new bitmap is decoded.
                // idGroups[index][i1] picks the drawable, so index 2 with i1 5 uses entry 5 of
                // group 2, and out-of-range values throw.
                artworkModel.recycleBackground()
                val bitmapHolder = BitmapHolder(index, i1).apply {
                    bitmap = BitmapFactory.decodeResource(
                        activity.getResources(),
                        ResourceTables.idGroups[index][i1],
                    )
                }
                artworkModel.background = bitmapHolder
                activity.artworkView.postInvalidate()
            }
        }
    }
}
