// Library part of the merged class app.collage.listeners.ScaleGestureHandler, kept out of the build
// (build/kept-out.txt). Kind 1 is the image cropper's own pinch listener on its CropOverlayView
// (com.canhub.cropper): it reads the overlay's internal window handler (shrunk field `g`: crop window
// rect, min/max sizes, scale factors), which the served cropper keeps internal, and no app code builds
// this kind. Kept here verbatim, as the body of the `when (mode)` branch in onScale.
package app.collage.listeners

import android.view.ScaleGestureDetector
import com.canhub.cropper.CropOverlayView

private fun scaleGestureHandlerLibraryKinds(target: Any, mode: Int, detector: ScaleGestureDetector): Boolean {
        when (mode) {
            1 -> {
                val cropImageView = target as CropOverlayView
                val rect = cropImageView.g.getCropWindowRect()
                val cx = detector.focusX
                val cy = detector.focusY
                // The vertical half extent comes from the Y span and the horizontal one from the X
                // span. For example, focus (100,200) with spans X 60 and Y 40 gives left 70, right
                // 130, top 180, bottom 220.
                val halfWidth = detector.getCurrentSpanY() / 2f
                val halfHeight = detector.getCurrentSpanX() / 2f
                val top = cy - halfWidth
                val left = cx - halfHeight
                val right = cx + halfHeight
                val bottom = cy + halfWidth
                // The rect is applied only if it lies within 0 and the smaller of each max window
                // size and its pixel size over the scale factor. Otherwise the window stays as it
                // was.
                if (left < right && top <= bottom && left >= 0f) {
                    val helper = cropImageView.g
                    val maxWidth = helper.widthPx / helper.scaleFactorWidth
                    if (right <= (if (helper.maxWindowWidth > maxWidth) maxWidth else helper.maxWindowWidth) && top >= 0f) {
                        val maxHeight = helper.heightPx / helper.scaleFactorHeight
                        if (bottom <= (if (helper.maxWindowHeight > maxHeight) maxHeight else helper.maxWindowHeight)) {
                            rect.set(left, top, right, bottom)
                            helper.setCropWindowRect(rect)
                            cropImageView.invalidate()
                        }
                    }
                }
                // Kind 1 always consumes the gesture, even when the rect was rejected. Other modes
                // return false.
                return true
            }

        }
        return false
}
