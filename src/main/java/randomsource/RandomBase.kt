package randomsource

import java.io.Serializable
import v4.RandomProvider

abstract class RandomBase {

    /**
     * Gets random word with at least `bitCount` least significant bits
     * filled with random bits of 0s and 1s, and remaining high-order bits
     * set to 0.
     *
     * @param bitCount the number of rightmost bits requested
     * @return an integer, in which the desired
     * number of rightmost bits are randomly set and
     * all other bits are 0.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Gets random value representable as Integer (4 bytes; 32 bits)
     * @return a random value.
     */
    open fun nextInt(): Int = nextBits(32)

    /**
     * Gets random non-negative integer and
     * unlike method [nextInt] accepts the exclusive [until] parameter,
     * that is upper limit of requested random value.
     *
     * @return a random value, in specified range.
     * @throws IllegalArgumentException if [until] is less or equal to 0.
     */
    open fun nextRange(until: Int): Int = nextRandom(until)

    companion object SerializedDefault : RandomBase(), Serializable {

        val p: RandomBase = RandomProvider.instance.createDelegate()

        override fun nextBits(bitCount: Int): Int = p.nextBits(bitCount)
        override fun nextInt(): Int = p.nextInt()
        override fun nextRange(until: Int): Int = p.nextRange(until)
        override fun nextRandom(bound: Int): Int = p.nextRandom(bound)
    }

    open fun nextRandom(bound: Int): Int {

        if (bound <= 0) throw IllegalArgumentException("Random range is empty: [0, $bound).")

        if ((bound and -bound) == bound)
            return nextBits(31 - Integer.numberOfLeadingZeros(bound))

        // Draws again while the value falls into the incomplete last block of the range.
        var value: Int
        do {
            val bits = nextInt() ushr 1
            value = bits % bound

            val offset = bits - value
            val result = offset + (bound - 1)
        } while (result < 0)

        return value
    }
}
