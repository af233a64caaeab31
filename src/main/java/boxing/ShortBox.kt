package boxing

/** A short value handed to a lambda as an object (see CommonHelpers.invokeWithShort). */
class ShortBox(@JvmField val value: Short) {
    /**
     * Equal only to another ShortBox holding the same value; a plain Short never equals it.
     */
    override fun equals(other: Any?) = other is ShortBox && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = value.toString()
}
