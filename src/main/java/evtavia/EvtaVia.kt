package evtavia

import randomsource.RandomGenerator
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class EvtaVia() : RandomGenerator(0) {

    // The variant index is accepted but not used.
    constructor(variant: Int) : this()

    override val random: Random get() = ThreadLocalRandom.current()

    override fun nextRandom(bound: Int): Int {
        return ThreadLocalRandom.current().nextInt(0, bound)
    }
}
