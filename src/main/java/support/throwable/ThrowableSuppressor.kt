/*
 * Attaches suppressed exceptions by invoking a method held in SuppressedMethod, and creates a
 * PlatformRandom as its random delegate.
 */
package support.throwable

import randomsource.PlatformRandom
import randomsource.RandomBase

open class ThrowableSuppressor() {
    // The argument is ignored
    constructor(unused: Int) : this()

    open fun addSuppressedReflectively(cause: Throwable, exception: Throwable) {
        // When SuppressedMethod.method is null, the exception is silently not attached.
        SuppressedMethod.method?.invoke(cause, exception)
    }

    open fun createDelegate(): RandomBase = PlatformRandom()
}
