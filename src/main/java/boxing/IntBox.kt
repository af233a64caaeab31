package boxing

/** A int value handed to a lambda as an object (see CommonHelpers.invokeWithInt). */
class IntBox(@JvmField val value: Int) {
    /**
     * Equal only to another IntBox holding the same value; a plain Int never equals it.
     */
    override fun equals(other: Any?) = other is IntBox && other.value == value
    override fun hashCode() = value.hashCode()
    override fun toString() = value.toString()
}
