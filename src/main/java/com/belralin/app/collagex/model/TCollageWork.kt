package com.belralin.app.collagex.model

import android.content.Context

/**
 * One collage being made or reopened: its size, its cells' layout, background, borders, frame and photos.
 * Saved as the work's JSON; [init] makes what isn't saved (layout paths, bitmaps) again.
 */
class TCollageWork(
    var collageWidth: Float,
    var collageHeight: Float,
    val shapeCount: Int,
    val shapesConfig: CollageShapesConfig,
    val backgroundConfig: CollageBackgroundConfig,
    val bordersConfig: CollageBordersConfig,
    val frameConfig: CollageFrameConfig,
    val states: CollageShapeStates
) {
    /** A free-style collage places its photos freely; the others fill the cells of a layout. */
    val isFreeStyle: Boolean
        get() = shapesConfig.isFreeStyle

    fun init(context: Context) {
        // Fractions are dropped: a width of 1080.7 lays out at 1080.
        shapesConfig.init(context, collageWidth.toInt(), collageHeight.toInt())
        // The states get only the longer side of the collage.
        states.init(maxOf(collageWidth, collageHeight).toInt())
        // Mode 0 is colour, 1 blur, 2 gradient and 3 pattern; any other mode leaves the background
        // as it is.
        when (backgroundConfig.mode) {
            0 -> backgroundConfig.setBackgroundModeColor(backgroundConfig.color)
            2 -> backgroundConfig.setBackgroundModeGradient(context, backgroundConfig.gradientIndex)
            3 -> backgroundConfig.setBackgroundModePattern(context, backgroundConfig.patternGroup, backgroundConfig.patternIndex)
            // With no saved path, or a file that can't be decoded, the blur background isn't set.
            1 -> backgroundConfig.blurPath?.let { path ->
                android.graphics.BitmapFactory.decodeFile(path)?.let { photo ->
                    backgroundConfig.setBackgroundModeBlur(path, photo, backgroundConfig.isVignette, backgroundConfig.opacity)
                    // The decoded photo is recycled right after, so setBackgroundModeBlur must not
                    // keep it.
                    photo.recycle()
                }
            }
        }
    }

    /** Frees the photos and the background bitmap. */
    fun release() {
        states.release()
        backgroundConfig.backgroundBitmap?.recycle()
        // Cleared so that a second release() doesn't touch a recycled bitmap.
        backgroundConfig.backgroundBitmap = null
    }
}
