package app.helpers

import android.graphics.Bitmap

/** Checks the image helpers make before running a filter. */
object MiscHelpers {
    /** True when there is no picture to work on: no bitmap, a recycled one, or one without pixels. */
    @JvmStatic
    fun isInvalid(bitmap: Bitmap?): Boolean =
        bitmap == null || bitmap.isRecycled || bitmap.width <= 0 || bitmap.height <= 0
}
