package v4

import app.platform.PlatformFactory

/**
 * The platform implementation that picks the default random source.
 */
object RandomProvider {
    /**
     * One factory shared by every caller, created on the object's first use.
     */
    @JvmField
    val instance: PlatformFactory = PlatformFactory()
}
