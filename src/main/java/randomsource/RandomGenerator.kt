package randomsource

import java.util.Random

/**
 * A RandomBase that draws its bits from a java.util.Random given by subclasses.
 */
abstract class RandomGenerator(unused: Int) : RandomBase() {

    abstract val random: Random

    // The upper bitCount bits of one random int, the rest zero
    override fun nextBits(bitCount: Int): Int =
        (random.nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)

    override fun nextInt(): Int = random.nextInt()

    override fun nextRandom(bound: Int): Int = random.nextInt(bound)
}
