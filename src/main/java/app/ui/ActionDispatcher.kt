/*
 * Implements a two-argument function whose behavior is fixed by kind at construction. Kinds 0 and
 * 1 treat primary as a FaceCropActivity and react to a success flag and a string passed at call
 * time, while any other kind treats primary as a Canvas and secondary as a CollageView and draws
 * one collage shape. Because primary and secondary are typed Any?, a value that does not match the
 * kind fails with a ClassCastException only when invoke runs. Every branch returns Unit.
 */
package app.ui

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.lifecycle.lifecycleScope
import app.collage.listeners.CollageShape
import app.collage.listeners.CollageView
import com.google.android.ads.nativetemplates.RewardAdHelper
import com.tencent.mmkv.MMKV
import com.belralin.app.basic.activity.FaceCropActivity
import com.belralin.app.basic.activity.FaceSwapActivity
import com.belralin.app.basic.activity.PhotoShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import strings.StringDecoder
import android.widget.Toast

class ActionDispatcher(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?
) : (Any?, Any?) -> Any? {

    /**
     * For kind 0 or 1, first is a Boolean and second a String; for any other kind, first is the
     * shape index and second the CollageShape, both passed on to the drawing overload.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val success = first as Boolean
                val message = second as String
                val faceCropActivity = primary as FaceCropActivity
                // On success the captured secondary string goes to handleResult, so second is only
                // used as the failure toast text.
                if (success) {
                    faceCropActivity.handleResult(secondary as String)
                } else {
                    Toast.makeText(faceCropActivity, message, Toast.LENGTH_SHORT).show()
                }
                return Unit
            }
            1 -> {
                val success = first as Boolean
                val result = second as String
                val faceCropActivity = primary as FaceCropActivity
                // A finishing activity gets no dialog and no navigation, so late callbacks after
                // the user leaves do nothing.
                if (faceCropActivity.isFinishing) {
                    return Unit
                }
                // The progress dialog is requested before the branch, so it is requested for
                // success and failure alike.
                faceCropActivity.showProgressDialog()
                if (success) {
                    // Stores false under a decoded key in the default MMKV store, then counts one
                    // use on the reward-ad helper taken from the lazy value.
                    MMKV.defaultMMKV().putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
                    (faceCropActivity.rewardAdHelper.value as RewardAdHelper).incrementUsage()
                    faceCropActivity.setResult(-1, Intent(faceCropActivity, FaceSwapActivity::class.java))
                    // finish() does not end this method, so the share screen below is still
                    // started from the finishing activity.
                    faceCropActivity.finish()
                    val intent = Intent(faceCropActivity, PhotoShareActivity::class.java)
                    // The share screen receives both the call-time result and the captured
                    // secondary string, each under its own decoded key.
                    intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), result)
                    intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), secondary as String)
                    faceCropActivity.startActivity(intent)
                } else {
                    // On failure setupFaceCrop runs on the main dispatcher inside lifecycleScope,
                    // so it is cancelled if the activity is destroyed first.
                    faceCropActivity.lifecycleScope.launch(Dispatchers.Main) {
                        setupFaceCrop(faceCropActivity, result)
                    }
                }
                return Unit
            }
            else -> return invoke(primary as Canvas, second as CollageShape, secondary as CollageView, first as Int)
        }
    }

    // Masks the shape bitmap with the cached bitmap, then strokes the shape's border.
    private fun invoke(canvas: Canvas, collageShape: CollageShape, collageView: CollageView, index: Int): Unit {
        // The outer layer collects the masked shape offscreen, so the DST_IN step below only
        // combines the shape and mask, not what is already on the canvas.
        val saveLayer = canvas.saveLayer(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat(), null, 31)
        if (collageView.work.isFreeStyle) {
            // Bitmaps that are null or recycled are skipped, since drawing a recycled bitmap
            // throws.
            if (collageShape.shapeBitmap != null && !collageShape.shapeBitmap!!.isRecycled) {
                canvas.drawBitmap(collageShape.shapeBitmap!!, collageShape.displayMatrix, null)
            }
            val paint = Paint(1)
            // With DST_IN, restoring the inner layer keeps the shape pixels only where the cached
            // bitmap has alpha, scaled by that alpha.
            paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
            val saveLayer2 = canvas.saveLayer(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat(), paint, 31)
            val cachedBitmap = collageShape.cachedBitmap
            if (cachedBitmap != null && !cachedBitmap.isRecycled) {
                // The mask is drawn at the shape bounds' top-left corner without the display
                // matrix, unlike the shape bitmap.
                canvas.drawBitmap(collageShape.cachedBitmap!!, collageShape.bounds.left, collageShape.bounds.top, null)
            }
            canvas.restoreToCount(saveLayer2)
        } else {
            if (collageShape.shapeBitmap != null && !collageShape.shapeBitmap!!.isRecycled) {
                canvas.drawBitmap(collageShape.shapeBitmap!!, collageShape.displayMatrix, null)
            }
            val paint2 = Paint(1)
            paint2.setXfermode(PorterDuffXfermode(PorterDuff.Mode.DST_IN))
            val saveLayer3 = canvas.saveLayer(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat(), paint2, 31)
            val cachedBitmap = collageShape.cachedBitmap
            if (cachedBitmap != null && !cachedBitmap.isRecycled) {
                canvas.drawBitmap(collageShape.cachedBitmap!!, collageShape.bounds.left, collageShape.bounds.top, null)
            }
            canvas.restoreToCount(saveLayer3)
        }
        // Restoring the outer layer puts the masked shape onto the canvas; the border is drawn
        // after this so it is not clipped by the mask.
        canvas.restoreToCount(saveLayer)
        // A border is drawn only for an index of 0 or more with a positive stroke width; an index
        // of -1 or a width of 0 draws nothing.
        if (index >= 0 && collageView.bordersConfig.getShapeBorderConfig(index).strokeWidth > 0.0f) {
            val border = collageView.bordersConfig.getShapeBorderConfig(index)
            val borderPaint = Paint(1).apply { style = Paint.Style.STROKE; strokeWidth = border.strokeWidth; color = border.color; pathEffect = border.cornerPathEffect }
            canvas.drawPath(collageShape.path, borderPaint)
        }
        return Unit
    }
}
