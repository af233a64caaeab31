/*
 * Holds a width-to-height pair with an optional label and compares by value, so instances with the
 * same numerator, denominator and label are equal and hash alike.
 */
package app.collage.ui

import strings.StringDecoder

class AspectRatio(public val numerator:Int, public val denominator: Int, public val label: String? = null) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AspectRatio) return false

        if (numerator != other.numerator) return false
        if (denominator != other.denominator) return false
        if (label != other.label) return false

        return true
    }

    /**
     * Uses the multiply-by-31 scheme, and a null label adds 0: AspectRatio(4, 3) gives 31*4+3 =
     * 127, then 31*127 = 3937.
     */
    override fun hashCode(): Int {
        var result = numerator
        result = 31 * result + denominator
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return StringDecoder.decode(byteArrayOf(), byteArrayOf()) + numerator + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + denominator + StringDecoder.decode(byteArrayOf(), byteArrayOf()) + label + ")"
    }
}
