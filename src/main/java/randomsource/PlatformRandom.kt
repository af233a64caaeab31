/*
 * Hands out a per-thread Random by reading it from this object's RandomThreadLocal on each access.
 */
package randomsource

import java.util.Random

class PlatformRandom : RandomGenerator(0) {

    override val random: Random

        get() {

        val t: RandomThreadLocal = this.threadLocal
        val r: Random = t.get()

        return r
    }

    val threadLocal = RandomThreadLocal(0)
}
