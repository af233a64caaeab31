/*
 * A background identified by a resource id. The drawable is set later and plays no part in
 * equality or hashing, so holders with the same id compare equal.
 */
package app.artwork.render

import android.graphics.drawable.Drawable
import background.Background
import strings.StringDecoder

class DrawableHolder(val resId: Int) : Background() {
    lateinit var drawable: Drawable

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DrawableHolder) return false
        return resId == other.resId
    }

    override fun hashCode(): Int = resId.hashCode()

    override fun toString(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resId + ")"

}
