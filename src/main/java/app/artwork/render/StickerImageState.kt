/*
 * Holds a background image's attributes, its blur settings and two bitmaps: the original as loaded
 * and the processed one that is shown. loadImage fills both. When copyEnabled is true the
 * processed bitmap is a blurred copy; otherwise it is the original object itself. Equality and
 * hashing use only attrs, copyEnabled and radius.
 */
package app.artwork.render

import android.content.Context
import android.graphics.Bitmap
import background.Background
import com.belralin.app.artwork.model.TImageAttrs
import strings.StringDecoder

class StickerImageState(
    val attrs: TImageAttrs,
    var copyEnabled: Boolean,
    var radius: Int
) : Background() {
    var processedBitmap: Bitmap? = null
    var originalBitmap: Bitmap? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StickerImageState) return false
        if (attrs != other.attrs) return false
        if (copyEnabled != other.copyEnabled) return false
        return radius == other.radius
    }

    fun loadImage(context: Context, path: String) {
        // The non-null assertion throws if loading returns null, so the path and attrs must yield
        // a bitmap.
        val original = ArtworkImages.loadBitmap(context, path, attrs)!!
        originalBitmap = original
        processedBitmap = if (copyEnabled) {
            ArtworkImages.blur(original.config?.let { original.copy(it, true) }, radius)
        } else {
            original
        }
    }

    override fun hashCode(): Int = (attrs.hashCode() * 31 + copyEnabled.hashCode()) * 31 + radius.hashCode()

    override fun toString(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + attrs +
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + copyEnabled +
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + radius + ")"

}
