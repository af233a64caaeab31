/*
 * Attaches a suppressed exception to its cause by calling Throwable.addSuppressed directly, which
 * Android provides from API 19. Only when SdkVersion reports a lower level does it fall back to
 * the parent's reflective call.
 */
package compat.throwable

import support.throwable.ThrowableSuppressor

open class CompatThrowableSuppressor : ThrowableSuppressor {
    constructor() : super(0)

    constructor(unused: Int) : super(0)

    final override fun addSuppressedReflectively(cause: Throwable, exception: Throwable) {
        val sdkVersion = SdkVersion.version
        // Versions below 19 go through the reflective lookup
        if (sdkVersion != null && sdkVersion < 19) {
            super.addSuppressedReflectively(cause, exception)
        } else {
            // A null version also takes this direct path.
            cause.addSuppressed(exception)
        }
    }
}
