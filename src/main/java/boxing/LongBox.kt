package boxing

/** A long value handed to a lambda as an object (see CommonHelpers.invokeWithLong). */
class LongBox(@JvmField val value: Long) {
    /**
     * Equal only to another LongBox holding the same value; a plain Long never equals it.
     */
    override fun equals(other: Any?) = other is LongBox && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = value.toString()
}
