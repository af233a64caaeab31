/*
 * Glide target that shows a loaded bitmap in the activity's crop view, shrinking it proportionally
 * when either side exceeds the cap; clearing the load does nothing.
 */
package app.ui

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import analytics.EventLogger
import com.belralin.app.basic.activity.FaceCropActivity
import kotlin.math.max

// Shows the loaded bitmap, scaled down so that no side exceeds 1280 px
internal class CropPreviewTarget(private val activity: FaceCropActivity) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val bitmap = resource
        // The larger side decides the ratio: 2560x1920 gives max(2.0, 1.5) = 2.0, so the view gets
        // 1280x960.
        val ratio = max(bitmap.width.toFloat() / 1280.0f, bitmap.height.toFloat() / 1280.0f)
        var displayBitmap = bitmap
        // A ratio of 1 or less keeps the original bitmap, so images are never enlarged.
        if (ratio > 1.0f) {
            displayBitmap = Bitmap.createScaledBitmap(bitmap, (bitmap.width.toFloat() / ratio).toInt(), (bitmap.height.toFloat() / ratio).toInt(), false)
        }
        activity.getBinding().cropImageView.setImageBitmap(displayBitmap)
    }
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
