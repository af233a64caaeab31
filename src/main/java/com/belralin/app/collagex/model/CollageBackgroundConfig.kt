/*
 * Holds the collage background choice as plain fields that are saved, together with drawing
 * objects that are rebuilt from those fields. Each setBackgroundMode call stores mode and its own
 * fields first, then builds the object that mode draws with: a paint for colour and pattern, a
 * GradientDrawable for gradient, and for blur a new bitmap with blurRect covering it.
 * adjustBackgroundModeBlur reloads the photo from blurPath and runs the blur again. A radius
 * change therefore has a visible effect only after a first setBackgroundModeBlur has stored a
 * path.
 */
package com.belralin.app.collagex.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import app.crypto.ResourceTables

/**
 * What fills a collage behind its cells. [mode] 0: a plain colour, 1: a blurred copy of a photo (optionally
 * vignetted), 2: a gradient, 3: a repeated pattern. Saved with the work (JSON): its plain fields; the paint,
 * bitmap and drawable are made again from them.
 */
class CollageBackgroundConfig {
    var mode: Int = 0
    var color: Int = Color.WHITE
    var gradientIndex: Int = 0
    var patternGroup: Int = 0
    var patternIndex: Int = 0
    var blurPath: String? = null
    var isVignette: Boolean = false
    /**
     * Percent 0..100. The blur clamps it and turns it into alpha, so 50 gives 50 * 255 / 100 =
     * 127.
     */
    var opacity: Int = 100
    /**
     * Used as a divisor, not a pixel radius: the photo is shrunk by this factor and scaled back
     * up. A value of 0 or less counts as 1, which means no shrinking.
     */
    var blurRadius: Int = 16

    /**
     * Serialisers that honour the JVM transient modifier skip these fields. After loading, the
     * matching setter has to be called again to rebuild them.
     */
    @Transient
    var patternPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    @Transient
    var backgroundBitmap: Bitmap? = null

    /** The part of [backgroundBitmap] drawn over the whole collage. */
    @Transient
    var blurRect: Rect? = null

    @Transient
    var gradientDrawable: GradientDrawable? = null

    fun setBackgroundModeColor(color: Int) {
        mode = 0
        this.color = color
        // Colour mode also draws through patternPaint. The paint is therefore replaced with a
        // plain one, which drops any pattern shader.
        patternPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    }

    /** The gradient [index] of the app's gradient backgrounds. */
    fun setBackgroundModeGradient(context: Context, index: Int) {
        mode = 2
        gradientIndex = index
        // mutate() gives this config its own drawable state, so later changes do not reach other
        // users of the same resource. A missing drawable leaves null.
        gradientDrawable = context.getDrawable(ResourceTables.gradients[index].resourceId)?.mutate() as GradientDrawable?
    }

    /** The pattern [index] of pattern group [group], repeated over the collage. */
    fun setBackgroundModePattern(context: Context, group: Int, index: Int) {
        mode = 3
        patternGroup = group
        patternIndex = index
        // mode and the indices are stored before decoding. If decoding gives null, the paint below
        // has no shader.
        val pattern = BitmapFactory.decodeResource(context.resources, ResourceTables.idGroups[group][index])
        patternPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            if (pattern != null) shader = BitmapShader(pattern, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }

    /** A blurred copy of [baseBitmap] (the photo at [path]), darkened towards its edges if [isVignette], at [opacity] percent. */
    fun setBackgroundModeBlur(path: String, baseBitmap: Bitmap, isVignette: Boolean, opacity: Int) {
        mode = 1
        blurPath = path
        this.isVignette = isVignette
        this.opacity = opacity
        // The previous blurred bitmap is recycled before the new one is built, so nothing may
        // still be drawing it.
        backgroundBitmap?.recycle()
        // Blur by shrinking the photo by the blur radius and scaling it back up with filtering.
        val width = baseBitmap.width.coerceAtLeast(1)
        val height = baseBitmap.height.coerceAtLeast(1)
        // For a 1000x800 photo and blurRadius 16, integer division gives a 62x50 copy. Filtering
        // while scaling it back to 1000x800 spreads each of its pixels over about 16x16.
        val small = Bitmap.createScaledBitmap(baseBitmap, (width / blurRadius.coerceAtLeast(1)).coerceAtLeast(1), (height / blurRadius.coerceAtLeast(1)).coerceAtLeast(1), true)
        val blurred = Bitmap.createScaledBitmap(small, width, height, true)
        if (small != blurred) small.recycle()
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // The blurred photo is drawn onto a fresh transparent bitmap at the opacity alpha, so
        // below 100 the result itself is partly transparent.
        val paint = Paint(Paint.FILTER_BITMAP_FLAG).apply { alpha = (opacity.coerceIn(0, 100) * 255) / 100 }
        canvas.drawBitmap(blurred, 0f, 0f, paint)
        if (blurred != baseBitmap) blurred.recycle()
        if (isVignette) {
            // The vignette is transparent at the centre and reaches black at alpha 160 at three
            // quarters of the longer side, for example 750 for 1000x800. CLAMP keeps that darkness
            // beyond the radius, in the corners.
            val radius = maxOf(width, height) * 0.75f
            val vignette = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = RadialGradient(width / 2f, height / 2f, radius, Color.TRANSPARENT, Color.argb(160, 0, 0, 0), Shader.TileMode.CLAMP)
            }
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), vignette)
        }
        backgroundBitmap = result
        blurRect = Rect(0, 0, width, height)
    }

    /** Blurs the background photo again with [radius] (0..25 pixels), vignetted if [isVignette]. */
    fun adjustBackgroundModeBlur(isVignette: Boolean, radius: Int) {
        blurRadius = radius
        // The radius is stored before this check. It still applies to a later blur when no photo
        // is known yet or the file cannot be decoded.
        val path = blurPath ?: return
        val photo = BitmapFactory.decodeFile(path) ?: return
        // opacity is kept from the last blur. The decoded photo is only read during this call and
        // is recycled afterwards.
        setBackgroundModeBlur(path, photo, isVignette, opacity)
        photo.recycle()
    }
}
