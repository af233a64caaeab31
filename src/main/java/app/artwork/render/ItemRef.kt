/*
 * Wraps a PathFactory as an AppContext whose equality and hash rest wholly on the wrapped
 * reference, so two wrappers of equal references act as the same key.
 */
package app.artwork.render

import frames.AppContext
import strings.StringDecoder

class ItemRef(val ref: PathFactory) : AppContext() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemRef) return false
        if (ref != other.ref) return false

        return true
    }

    override fun hashCode(): Int = ref.hashCode()

    override fun toString(): String = StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
        ref + ")"

}
