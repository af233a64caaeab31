package compat.throwable

/**
 * The Android SDK level (android.os.Build.VERSION.SDK_INT), read by reflection; null off Android.
 */
object SdkVersion {
    @JvmField
    val version: Int? = try {
        // Both the as? Int and the catch yield null, for a wrong type or a missing class or field.
        Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
    } catch (e: Throwable) {
        null
    }
}
