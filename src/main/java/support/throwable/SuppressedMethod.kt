package support.throwable

import java.lang.reflect.Method

/**
 * Throwable.addSuppressed(Throwable), looked up by reflection once; null where the runtime lacks it.
 */
object SuppressedMethod {
    @JvmField
    val method: Method? = Throwable::class.java.methods.firstOrNull {
        it.name == "addSuppressed" && it.parameterTypes.contentEquals(arrayOf(Throwable::class.java))
    }
}
