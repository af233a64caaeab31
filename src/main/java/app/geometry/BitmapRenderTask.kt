/*
 * Renders the filter editor's preview bitmap on a background thread. It refreshes the fragment's
 * previewBitmap from sourceBitmap and may replace it with a blurred copy. It then repaints it
 * through one preset Paint picked by filterType and draws an overlay and a blended collage image
 * on top, each scaled to the preview's size. All state lives on the FilterFragment reached through
 * the owning EditorRenderTask, and the EffectSettings in fragment.filterState drives each step.
 * Nothing is returned; the result stays in fragment.previewBitmap, which RenderHandler copies into
 * the preview fragment's image view.
 */
package app.geometry

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Process
import app.filter.ui.EditorRenderTask
import app.filter.ui.FilterFragment
import java.util.concurrent.Callable

class BitmapRenderTask(val owner: LoadRequest) : Callable<Any?> {
    @JvmField var pendingArgs: Array<Any?>? = null

    override fun call(): Any? {
        // Lowers this worker thread to background priority so rendering competes less with the UI
        // thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
        // owner must be an EditorRenderTask; any other LoadRequest makes this cast throw
        // ClassCastException.
        val task: EditorRenderTask = owner as EditorRenderTask
        val fragment: FilterFragment = task.fragment
        // A detached fragment has nowhere to show the result, so the render stops before any
        // bitmap is touched.
        if (!fragment.isAdded()) return null
        // On the first run the preview becomes a mutable ARGB_8888 copy of the source, so later
        // Canvas draws can write into it; sourceBitmap must be non-null here or the !! throws.
        if (fragment.previewBitmap == null) {
            val source: Bitmap? = fragment.sourceBitmap
            fragment.previewBitmap = source!!.copy(Bitmap.Config.ARGB_8888, true)
        } else {
            // On later runs the source is painted over the existing preview, covering the previous
            // render so each pass starts again from the source pixels.
            val source: Bitmap? = fragment.sourceBitmap
            if (source != null && !source.isRecycled()) {
                val canvas: Canvas = Canvas(fragment.previewBitmap!!)
                val src: Bitmap = fragment.sourceBitmap!!
                canvas.drawBitmap(src, 0.0f, 0.0f, Paint())
            }
        }
        // This draw runs on every pass, so right after the first-run copy the source is painted
        // onto it once, and on later runs it is painted a second time.
        val source: Bitmap? = fragment.sourceBitmap
        if (source != null && !source.isRecycled()) {
            val canvas: Canvas = Canvas(fragment.previewBitmap!!)
            val src: Bitmap = fragment.sourceBitmap!!
            canvas.drawBitmap(src, 0.0f, 0.0f, Paint())
        }
        val settings: EffectSettings = fragment.filterState!!
        // A positive blur radius swaps previewBitmap for the result of ArtworkImages.blur on a
        // fresh copy of the source, so every later step works on the blurred image; getConfig can
        // return null, and then blur receives null.
        if (settings.blurRadius > 0) {
            var blurSource: Bitmap? = null
            val config: Bitmap.Config? = fragment.sourceBitmap!!.getConfig()
            if (config != null) {
                blurSource = fragment.sourceBitmap!!.copy(config, true)
            }
            fragment.previewBitmap = app.artwork.render.ArtworkImages.blur(blurSource, fragment.filterState!!.blurRadius)
        }
        // The fragment is checked again after the possibly slow blur; if it detached meanwhile,
        // the task's future is cancelled with interruption and the rest is skipped.
        if (!fragment.isAdded()) {
            task.future.cancel(true)
            return null
        }
        // Read after the blur step so that it refers to the blurred bitmap when one was made.
        val previewBitmap: Bitmap? = fragment.previewBitmap
        // filterType picks the Paint: values at or past emptyStrings.size fall back to 0, and 0
        // gives index -1, which applies nothing. For example, filterType 1 gives index 0 and
        // sepiaPaint, and filterType 22 gives index 21 and dimPaint.
        if (fragment.filterState!!.filterType <= 22) {
            var filterType: Int = fragment.filterState!!.filterType
            if (filterType >= FilterFragment.emptyStrings.size) filterType = 0
            val filterIndex: Int = filterType - 1
            if (filterIndex != -1 && (previewBitmap == null || !previewBitmap.isRecycled())) {
                // Each branch draws the preview onto itself through one preset Paint held by the
                // fragment, so whatever that Paint does is applied in place.
                when (filterIndex) {
                    0 -> {
                        val canvas: Canvas = Canvas(previewBitmap!!)
                        val sepiaPaint = fragment.sepiaPaint
                        canvas.drawBitmap(previewBitmap, 0.0f, 0.0f, sepiaPaint)
                    }
                    1 -> {
                        val canvas2: Canvas = Canvas(previewBitmap!!)
                        val basePaint = fragment.basePaint
                        canvas2.drawBitmap(previewBitmap, 0.0f, 0.0f, basePaint)
                    }
                    2 -> {
                        val canvas3: Canvas = Canvas(previewBitmap!!)
                        val coolPaint = fragment.coolPaint
                        canvas3.drawBitmap(previewBitmap, 0.0f, 0.0f, coolPaint)
                    }
                    3 -> {
                        val canvas4: Canvas = Canvas(previewBitmap!!)
                        val tintPaint = fragment.tintPaint
                        canvas4.drawBitmap(previewBitmap, 0.0f, 0.0f, tintPaint)
                    }
                    4 -> {
                        val canvas5: Canvas = Canvas(previewBitmap!!)
                        val warmPaint = fragment.warmPaint
                        canvas5.drawBitmap(previewBitmap, 0.0f, 0.0f, warmPaint)
                    }
                    5 -> {
                        val canvas6: Canvas = Canvas(previewBitmap!!)
                        val warmthPaint = fragment.warmthPaint
                        canvas6.drawBitmap(previewBitmap, 0.0f, 0.0f, warmthPaint)
                    }
                    6 -> {
                        val canvas7: Canvas = Canvas(previewBitmap!!)
                        val sharpenPaint = fragment.sharpenPaint
                        canvas7.drawBitmap(previewBitmap, 0.0f, 0.0f, sharpenPaint)
                    }
                    7 -> {
                        val canvas8: Canvas = Canvas(previewBitmap!!)
                        val greenTintPaint = fragment.greenTintPaint
                        canvas8.drawBitmap(previewBitmap, 0.0f, 0.0f, greenTintPaint)
                    }
                    8 -> {
                        val canvas9: Canvas = Canvas(previewBitmap!!)
                        val brightenPaint = fragment.brightenPaint
                        canvas9.drawBitmap(previewBitmap, 0.0f, 0.0f, brightenPaint)
                    }
                    9 -> {
                        val canvas10: Canvas = Canvas(previewBitmap!!)
                        val invertPaint = fragment.invertPaint
                        canvas10.drawBitmap(previewBitmap, 0.0f, 0.0f, invertPaint)
                    }
                    10 -> {
                        val canvas11: Canvas = Canvas(previewBitmap!!)
                        val shadowPaint = fragment.shadowPaint
                        canvas11.drawBitmap(previewBitmap, 0.0f, 0.0f, shadowPaint)
                    }
                    11 -> {
                        val canvas12: Canvas = Canvas(previewBitmap!!)
                        val inversePaint = fragment.inversePaint
                        canvas12.drawBitmap(previewBitmap, 0.0f, 0.0f, inversePaint)
                    }
                    12 -> {
                        val canvas13: Canvas = Canvas(previewBitmap!!)
                        val grayscalePaint = fragment.grayscalePaint
                        canvas13.drawBitmap(previewBitmap, 0.0f, 0.0f, grayscalePaint)
                    }
                    13 -> {
                        val canvas14: Canvas = Canvas(previewBitmap!!)
                        val blueTintPaint = fragment.blueTintPaint
                        canvas14.drawBitmap(previewBitmap, 0.0f, 0.0f, blueTintPaint)
                    }
                    14 -> {
                        val canvas15: Canvas = Canvas(previewBitmap!!)
                        val vintagePaint = fragment.vintagePaint
                        canvas15.drawBitmap(previewBitmap, 0.0f, 0.0f, vintagePaint)
                    }
                    15 -> {
                        val canvas16: Canvas = Canvas(previewBitmap!!)
                        val fadePaint = fragment.fadePaint
                        canvas16.drawBitmap(previewBitmap, 0.0f, 0.0f, fadePaint)
                    }
                    16 -> {
                        val canvas17: Canvas = Canvas(previewBitmap!!)
                        val saturatePaint = fragment.saturatePaint
                        canvas17.drawBitmap(previewBitmap, 0.0f, 0.0f, saturatePaint)
                    }
                    17 -> {
                        val canvas18: Canvas = Canvas(previewBitmap!!)
                        val contrastPaint = fragment.contrastPaint
                        canvas18.drawBitmap(previewBitmap, 0.0f, 0.0f, contrastPaint)
                    }
                    18 -> {
                        val canvas19: Canvas = Canvas(previewBitmap!!)
                        val purplePaint = fragment.purplePaint
                        canvas19.drawBitmap(previewBitmap, 0.0f, 0.0f, purplePaint)
                    }
                    19 -> {
                        val canvas20: Canvas = Canvas(previewBitmap!!)
                        val boostPaint = fragment.boostPaint
                        canvas20.drawBitmap(previewBitmap, 0.0f, 0.0f, boostPaint)
                    }
                    20 -> {
                        val canvas21: Canvas = Canvas(previewBitmap!!)
                        val highContrastPaint = fragment.highContrastPaint
                        canvas21.drawBitmap(previewBitmap, 0.0f, 0.0f, highContrastPaint)
                    }
                    21 -> {
                        val canvas22: Canvas = Canvas(previewBitmap!!)
                        val dimPaint = fragment.dimPaint
                        canvas22.drawBitmap(previewBitmap, 0.0f, 0.0f, dimPaint)
                    }
                }
            }
        }
        val overlayIndex: Int = fragment.filterState!!.overlayIndex
        var overlay: Bitmap? = null
        if (fragment.isAdded()) {
            val options: BitmapFactory.Options = BitmapFactory.Options()
            val argbConfig: Bitmap.Config = Bitmap.Config.ARGB_8888
            options.inPreferredConfig = argbConfig
            // With more than 1.024E7 reported by getAvailableMemory the resource decodes at full
            // size; otherwise inSampleSize 2 halves both dimensions, a quarter of the pixels.
            if (FilterPresets.getAvailableMemory() > 1.024E7) {
                options.inSampleSize = 1
            } else {
                options.inSampleSize = 2
            }
            // Never true for an Int index, so no overlay is decoded here.
            if (overlayIndex > 0 && overlayIndex < 1) {
                overlay = BitmapFactory.decodeResource(fragment.getResources(), FilterPresets.watermarkIds[overlayIndex], options)
                // An overlay decoded in another config is converted to an immutable ARGB_8888
                // copy.
                if (overlay!!.getConfig() != argbConfig) {
                    overlay = overlay.copy(argbConfig, false)
                }
                val width: Int? = overlay?.getWidth()
                val height: Int? = overlay?.getHeight()
                val bitmapHeight: Int = fragment.bitmapHeight
                val bitmapWidth: Int = fragment.bitmapWidth
                if (height != null) {
                    // Rotate the overlay when its orientation differs from the image's.
                    if ((bitmapHeight > bitmapWidth && height < width!!) || (bitmapHeight < bitmapWidth && height > width!!)) {
                        // For example, a 1080 wide, 1920 high image with an 800 by 600 overlay
                        // matches the first clause, so the overlay is turned 90 degrees.
                        val matrix: Matrix = Matrix()
                        matrix.postRotate(90.0f)
                        val rotated: Bitmap = Bitmap.createBitmap(overlay!!, 0, 0, overlay.getWidth(), overlay.getHeight(), matrix, true)
                        // createBitmap may hand back the same instance, so the old overlay is
                        // recycled only when a new bitmap was made.
                        if (rotated != overlay) {
                            overlay.recycle()
                        }
                        overlay = rotated
                    }
                }
            }
        }
        // overlayIndex 2 gives mode 2, which clears the xfermode so the overlay draws with plain
        // alpha compositing; any other index gives mode 1 and SCREEN blending.
        if (overlay != null && !overlay.isRecycled()) {
            val overlayMode: Int
            if (fragment.filterState!!.overlayIndex == 2) {
                overlayMode = 2
            } else {
                overlayMode = 1
            }
            // Flag 1 is ANTI_ALIAS_FLAG, and bitmap filtering smooths the scaled overlay.
            val paint: Paint = Paint(1)
            paint.setFilterBitmap(true)
            val mode: PorterDuff.Mode = if (overlayMode == 0) PorterDuff.Mode.OVERLAY else PorterDuff.Mode.SCREEN
            val porterDuffXfermode: PorterDuffXfermode = PorterDuffXfermode(mode)
            paint.setXfermode(if (overlayMode == 2) null else porterDuffXfermode)
            val matrix: Matrix = Matrix()
            // The scale factors stretch the overlay to cover the preview exactly. For example, a
            // 1000 by 800 preview and a 500 by 400 overlay give 2.0 on both axes; the aspect ratio
            // is not kept when the shapes differ.
            val scaleX: Float = previewBitmap!!.getWidth().toFloat() / overlay.getWidth()
            val scaleY: Float = previewBitmap.getHeight().toFloat() / overlay.getHeight()
            matrix.reset()
            val canvas: Canvas = Canvas(previewBitmap)
            matrix.postScale(scaleX, scaleY)
            if (!overlay.isRecycled()) {
                canvas.drawBitmap(overlay, matrix, paint)
            }
        }
        val blendIndex: Int = fragment.filterState!!.blendIndex
        // blendIndex 0 means no collage. Otherwise collageIds[blendIndex] picks the image and
        // compositeIds[blendIndex] picks the mode: 1 gives MULTIPLY, 2 gives OVERLAY and any other
        // value SCREEN.
        if (blendIndex != 0 && fragment.isAdded()) {
            val blendPaint: Paint = Paint(1)
            var screen: PorterDuff.Mode = PorterDuff.Mode.SCREEN
            val blendMode: Int = FilterPresets.compositeIds[blendIndex]
            if (blendMode == 1) {
                screen = PorterDuff.Mode.MULTIPLY
            } else if (blendMode == 2) {
                screen = PorterDuff.Mode.OVERLAY
            }
            blendPaint.setXfermode(PorterDuffXfermode(screen))
            val matrix: Matrix = Matrix()
            val options: BitmapFactory.Options = BitmapFactory.Options()
            if (FilterPresets.getAvailableMemory() > 1.024E7) {
                options.inSampleSize = 1
            } else {
                options.inSampleSize = 2
            }
            // Decoded without an inPreferredConfig, unlike the overlay, and then scaled the same
            // way to fill the preview.
            val decodeResource: Bitmap = BitmapFactory.decodeResource(fragment.getResources(), FilterPresets.collageIds[blendIndex], options)
            val xs: Float = previewBitmap!!.getWidth().toFloat() / decodeResource.getWidth()
            val ys: Float = previewBitmap.getHeight().toFloat() / decodeResource.getHeight()
            matrix.reset()
            val canvas: Canvas = Canvas(previewBitmap)
            matrix.postScale(xs, ys)
            canvas.drawBitmap(decodeResource, matrix, blendPaint)
            // The decoded collage is needed only for this draw, so its pixels are released right
            // away.
            if (previewBitmap != decodeResource) {
                decodeResource.recycle()
            }
        }
        // For filterType below 22, the preview is drawn onto itself once more with a default Paint
        // before returning.
        val canvas: Canvas = Canvas(previewBitmap!!)
        if (fragment.filterState!!.filterType < 22 && !previewBitmap.isRecycled()) {
            canvas.drawBitmap(previewBitmap, 0.0f, 0.0f, Paint())
        }
        return null
    }
}
