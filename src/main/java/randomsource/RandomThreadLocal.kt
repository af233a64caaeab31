package randomsource

import java.util.Random

/**
 * One java.util.Random per thread. The argument is ignored.
 */
class RandomThreadLocal(unused: Int) : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
