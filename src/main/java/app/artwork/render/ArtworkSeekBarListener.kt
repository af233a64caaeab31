/*
 * Routes seek bar movements to the artwork editor according to a mode fixed at construction.
 * Progress changes set the frame width, replace the model's frame value, re-run the filters or
 * update the current item, then request a redraw. In layout mode the border seek bar acts only
 * when the touch ends, replacing the background's processed bitmap with a blur of a fresh copy of
 * its original. The listener keeps no state beyond the mode and reads and writes the activity's
 * view and model directly.
 */
package app.artwork.render

import android.widget.SeekBar
import com.belralin.app.R
import com.belralin.app.artwork.ArtworkActivity

class ArtworkSeekBarListener(
    val activity: ArtworkActivity,
    val mode: Int
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Any mode other than 0, 1 or 2 falls to the else branch, which passes the progress as the
        // fourth argument of updateItems.
        when (mode) {
            MODE_LAYOUT -> {
                if (seekBar.id == R.id.frameSeekBar) {
                    activity.artworkView.setFrameWidth(progress.toFloat())
                }
            }
            MODE_ITEM -> {
                val view = activity.artworkView
                when (seekBar.id) {
                    R.id.frameSeekBar -> view.setFrameWidth(seekBar.progress.toFloat())
                    R.id.aspectSeekBar -> {
                        activity.artworkModel.frame = FloatValue(seekBar.progress.toFloat())
                        view.drawHelper.getHelper().resetFrame()
                        view.postInvalidate()
                    }
                    // Filter seek bars pass no value here; each of the four triggers the same
                    // applyFilterMode call.
                    R.id.strengthSeekBar, R.id.hueSeekBar -> activity.applyFilterMode()
                    R.id.intensitySeekBar, R.id.brightnessSeekBar -> activity.applyFilterMode()
                }
            }
            MODE_ANGLE -> {
                val view = activity.artworkView
                val index = view.currentItemIndex
                // A negative index means no item is current, so the change is dropped before any
                // update or redraw.
                if (index < 0) return
                view.updateItems(index, activity.getBinding().colorPanel.sizeSeekBar.progress.toFloat(), null, null)
                activity.getBinding().colorPanel.sizeLabel.text = "${seekBar.progress}"
                view.postInvalidate()
            }
            else -> {
                val view = activity.artworkView
                val index = view.currentItemIndex
                if (index < 0) return
                view.updateItems(index, null, null, progress.toFloat())
                view.postInvalidate()
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        if (mode != MODE_LAYOUT || seekBar.id != R.id.borderSeekBar) return

        // Progress maps to a quarter of its value, clamped to 0–25: 60 gives 15, while 120 gives
        // 30, which is capped at 25.
        val radius = (seekBar.progress / 4.0f).coerceAtMost(25f).coerceAtLeast(0f)
        val model = activity.artworkModel
        val background = model.background
        if (background is StickerImageState) {
            // Setting copyEnabled here makes the check below always pass, so every release of this
            // seek bar rebuilds the blurred bitmap.
            background.copyEnabled = true
            background.radius = radius.toInt()
            // Rebuild the processed bitmap from a copy of the original with the new radius
            if (background.copyEnabled) {
                if (background.processedBitmap != background.originalBitmap) {
                    val previous = background.processedBitmap
                    if (previous != null && !previous.isRecycled) {
                        background.processedBitmap = null
                    }
                }
                val original = background.originalBitmap!!
                // Copying keeps the original bitmap unchanged; if the original has no config, the
                // copy is null and that null goes to blur.
                val copy = original.config?.let { original.copy(it, true) }
                background.processedBitmap = ArtworkImages.blur(copy, background.radius)
            }
        }
        activity.artworkView.postInvalidate()
    }

    private companion object {
        /**
         * These values select the branch in onProgressChanged; only MODE_LAYOUT reacts in
         * onStopTrackingTouch.
         */
        private const val MODE_LAYOUT = 0
        private const val MODE_ITEM = 1
        private const val MODE_ANGLE = 2
    }
}
