/*
 * Applies pinch-zoom gestures to one of several views chosen by mode, casting target to the type
 * that mode expects, so a mismatched pair throws ClassCastException. onScaleBegin switches the
 * touch mode of the blur (2) and splash (4) views and stops their drawing. onScale scales a
 * selected collage shape (0), the blur view matrix (2), the current sticker (3) or, for any other
 * mode, the splash view matrix. onScaleEnd then recomputes the blur or splash brush size against
 * the final scale.
 */
package app.collage.listeners

import android.view.ScaleGestureDetector
import android.view.View
import com.belralin.app.editor.feature.blur.BlurEditorActivity
import com.belralin.app.editor.feature.blur.BlurImageView
import com.belralin.app.editor.feature.effect.splash.SplashEditorActivity
import com.belralin.app.editor.feature.effect.splash.SplashImageView
import app.artwork.render.ArtworkView
import app.artwork.render.StickerItem

class ScaleGestureHandler(
    val target: View,
    val mode: Int
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        when (mode) {
            2 -> {
                val blurEditImageView = target as BlurImageView
                // Touch modes 1 and 3 become 3; any other touch mode becomes 2.
                blurEditImageView.touchMode = if (blurEditImageView.touchMode == 1 || blurEditImageView.touchMode == 3) {
                    3
                } else {
                    2
                }
                blurEditImageView.drawing = false
                return true
            }

            4 -> {
                val splashEditImageView = target as SplashImageView
                splashEditImageView.touchMode = if (splashEditImageView.touchMode == 1 || splashEditImageView.touchMode == 3) {
                    3
                } else {
                    2
                }
                splashEditImageView.drawing = false
                return true
            }

            else -> {
                // Other modes use the default, which returns true so the gesture proceeds.
                return super.onScaleBegin(detector)
            }
        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        when (mode) {
            0 -> {
                val view = target as CollageView
                // A negative selectedShape means nothing is scaled. The !! calls below throw if
                // shapes or the selected entry is null.
                if (view.selectedShape >= 0) {
                    // Clamp scale to [0.1, 5.0]
                    val factor = maxOf(0.1f, minOf(detector.scaleFactor, 5.0f))
                    val shape: List<CollageShape?>? = view.shapes
                    // The clamp bounds each event's incremental factor, not the shape's total
                    // size, so many events can still compound beyond 5×.
                    shape!!.get(view.selectedShape)!!.scale(factor, factor)
                    view.invalidate()
                    view.requestLayout()
                }
                // Returning true even with no selection makes the detector measure the next factor
                // from this event.
                return true
            }

            2 -> {
                var mScaleFactor = detector.scaleFactor
                val blurEditImageView = target as BlurImageView
                val previousScale = blurEditImageView.scale
                blurEditImageView.scale *= mScaleFactor

                // The cumulative scale is capped, and the factor is rescaled to cover only the
                // step up to the cap. Example: scale 4, max 5 and factor 1.5 give 6, so scale
                // becomes 5 and the matrix gets 5/4 = 1.25.
                if (blurEditImageView.scale > blurEditImageView.maxScale) {
                    blurEditImageView.scale = blurEditImageView.maxScale
                    mScaleFactor = blurEditImageView.maxScale / previousScale
                } else if (blurEditImageView.scale < blurEditImageView.minScale) {
                    blurEditImageView.scale = blurEditImageView.minScale
                    mScaleFactor = blurEditImageView.minScale / previousScale
                }

                // While the scaled image is no wider or no taller than the view, zoom pivots on
                // the view centre; once it exceeds both, it pivots on the fingers' focus point.
                if (blurEditImageView.origWidth * blurEditImageView.scale <= blurEditImageView.viewWidth || blurEditImageView.origHeight * blurEditImageView.scale <= blurEditImageView.viewHeight)
                    blurEditImageView.viewMatrix.postScale(
                        mScaleFactor, mScaleFactor,
                        (blurEditImageView.viewWidth / 2).toFloat(), (blurEditImageView.viewHeight / 2).toFloat()
                    )
                else
                    blurEditImageView.viewMatrix.postScale(
                        mScaleFactor, mScaleFactor,
                        detector.getFocusX(), detector.getFocusY()
                    )
                // matrixValues is refreshed from viewMatrix after every change so it reflects the
                // new scale and translation.
                blurEditImageView.viewMatrix.getValues(blurEditImageView.matrixValues)
                return true
            }

            3 -> {
                detector.scaleFactor

                val artworkView = target as ArtworkView
                // Only a selected StickerItem is scaled, and the layer at the same index is
                // checked again before its matrix changes. Invalidation runs whether or not that
                // check passes.
                if (artworkView.currentItemIndex >= 0 && artworkView.currentItem is StickerItem) {
                    artworkView.mScaleFactor = detector.scaleFactor
                    artworkView.mScaleFactor =
                        maxOf(0.1f, minOf(artworkView.mScaleFactor, 5.0f))
                    // The focus point is passed through drawHelper.inverseMapPoint, and the
                    // resulting pair becomes the pivot of the sticker scale.
                    artworkView.drawHelper.inverseMapPoint(
                        detector.focusX,
                        detector.focusY
                    )
                        .let { (first, second) ->
                            val i = first.toFloat()
                            val i2 = second.toFloat()
                            val layer =
                                artworkView.config.layers[artworkView.currentItemIndex]
                            if (layer.canModify() && layer is StickerItem) {
                                layer.stickerMatrix.postScale(
                                    artworkView.mScaleFactor,
                                    artworkView.mScaleFactor,
                                    i,
                                    i2
                                )
                            }
                            artworkView.invalidate()
                            artworkView.requestLayout()
                        }
                }
                return true
            }

            else -> {
                // Every mode besides 0, 2 and 3, including 4, lands here and must target a
                // SplashImageView; the clamping mirrors mode 2.
                var mScaleFactor = detector.scaleFactor
                val splashEditImageView = target as SplashImageView
                val previousScale = splashEditImageView.scale
                splashEditImageView.scale *= mScaleFactor

                if (splashEditImageView.scale > splashEditImageView.maxScale) {
                    splashEditImageView.scale = splashEditImageView.maxScale
                    mScaleFactor = splashEditImageView.maxScale / previousScale
                } else if (splashEditImageView.scale < splashEditImageView.minScale) {
                    splashEditImageView.scale = splashEditImageView.minScale
                    mScaleFactor = splashEditImageView.minScale / previousScale
                }

                if (splashEditImageView.origWidth * splashEditImageView.scale <= splashEditImageView.viewWidth || splashEditImageView.origHeight * splashEditImageView.scale <= splashEditImageView.viewHeight)
                    splashEditImageView.viewMatrix.postScale(
                        mScaleFactor, mScaleFactor,
                        (splashEditImageView.viewWidth / 2).toFloat(), (splashEditImageView.viewHeight / 2).toFloat()
                    )
                else
                    splashEditImageView.viewMatrix.postScale(
                        mScaleFactor, mScaleFactor,
                        detector.getFocusX(), detector.getFocusY()
                    )
                splashEditImageView.viewMatrix.getValues(splashEditImageView.matrixValues)
                return true
            }
        }
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        when (mode) {
            2 -> {
                val blurEditImageView = target as BlurImageView
                // The slider value plus 50 is divided by the current scale, so progress 30 at
                // scale 2 gives 40. The shape view receives the same ratio.
                blurEditImageView.brushSize =
                    (BlurEditorActivity.radiusSeekBar.progress + 50).toFloat() / blurEditImageView.scale
                BlurEditorActivity.shapeView.setShapeRadiusRatio((BlurEditorActivity.radiusSeekBar.progress + 50).toFloat() / blurEditImageView.scale)
                blurEditImageView.refreshBrush()
            }

            4 -> {
                val splashEditImageView = target as SplashImageView
                // Here the offset is 10, so progress 30 at scale 2 gives a brush size of 20.
                splashEditImageView.brushSize =
                    (SplashEditorActivity.brushSizeSeekBar.progress + 10).toFloat() / splashEditImageView.scale
                splashEditImageView.refreshBrush()
            }

            else -> {
                super.onScaleEnd(detector)
            }
        }
    }
}
