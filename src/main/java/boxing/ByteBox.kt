package boxing

/** A byte value handed to a lambda as an object (see CommonHelpers.invokeWithByte). */
class ByteBox(@JvmField val value: Byte) {
    /**
     * Equal only to another ByteBox holding the same value; a plain Byte never equals it.
     */
    override fun equals(other: Any?) = other is ByteBox && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = value.toString()
}
