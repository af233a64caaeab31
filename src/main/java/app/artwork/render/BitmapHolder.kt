/*
 * A background identified by its pixel size. The bitmap is set after construction and plays no
 * part in equality, hashing or the text form, so two holders with equal width and height compare
 * equal whatever they hold.
 */
package app.artwork.render

import android.graphics.Bitmap
import background.Background
import strings.StringDecoder

class BitmapHolder(val width: Int, val height: Int) : Background() {
    lateinit var bitmap: Bitmap

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapHolder) return false
        if (width != other.width) return false
        return height == other.height
    }

    override fun hashCode(): Int = 31 * width.hashCode() + height.hashCode()

    override fun toString(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + width +
        StringDecoder.decode(byteArrayOf(), byteArrayOf()) + height + ")"

}
