/*
 * Turns key-value pairs into a Bundle by picking the typed put method that matches each value's
 * runtime type, and reads an IntentSenderRequest back out of a Bundle. The BundleFactory object
 * only forwards to the top-level toBundle so Java callers get a static method. Size and SizeF
 * values are handed to BundleSizes, and any unsupported type stops the build with an
 * IllegalArgumentException.
 */
package app.bundle

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import androidx.activity.result.IntentSenderRequest
import java.io.Serializable

/**
 * The Bundle is pre-sized to the pair count. Branch order matters because the first matching type
 * wins: Bundle comes before Parcelable, and Parcelable comes before Serializable. Arrays must be
 * caught before the Serializable branch, since Java arrays are themselves Serializable.
 */
fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        val keyString = key
        when (value) {
            // A null value is stored as a null String, so the key is present but reads back as
            // null.
            null -> putString(keyString, null)
            is Boolean -> putBoolean(keyString, value)
            is Byte -> putByte(keyString, value)
            is Char -> putChar(keyString, value)
            is Short -> putShort(keyString, value)
            is Int -> putInt(keyString, value)
            is Long -> putLong(keyString, value)
            is Float -> putFloat(keyString, value)
            is Double -> putDouble(keyString, value)
            is Bundle -> putBundle(keyString, value)
            is CharSequence -> putCharSequence(keyString, value)
            is Parcelable -> putParcelable(keyString, value)
            is BooleanArray -> putBooleanArray(keyString, value)
            is ByteArray -> putByteArray(keyString, value)
            is ShortArray -> putShortArray(keyString, value)
            is CharArray -> putCharArray(keyString, value)
            is IntArray -> putIntArray(keyString, value)
            is LongArray -> putLongArray(keyString, value)
            is FloatArray -> putFloatArray(keyString, value)
            is DoubleArray -> putDoubleArray(keyString, value)
            is Array<*> -> {
                // The choice uses the array's runtime component type, not its elements. An
                // Array<Any> holding only strings has component type Object, matches none of the
                // tests below and throws.
                val componentType = value::class.java.componentType
                @Suppress("UNCHECKED_CAST")
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) ->
                        putParcelableArray(keyString, value as Array<Parcelable>)

                    // String is tested before CharSequence because String implements CharSequence.
                    String::class.java.isAssignableFrom(componentType) ->
                        putStringArray(keyString, value as Array<String>)

                    CharSequence::class.java.isAssignableFrom(componentType) ->
                        putCharSequenceArray(keyString, value as Array<CharSequence>)

                    Serializable::class.java.isAssignableFrom(componentType) ->
                        putSerializable(keyString, value as Serializable)

                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                            "Illegal value array type $valueType for key \"$keyString\"",
                        )
                    }
                }
            }
            is Serializable -> putSerializable(keyString, value)
            is IBinder -> putBinder(keyString, value)
            is Size -> BundleSizes.putSize(this, keyString, value)
            is SizeF -> BundleSizes.putSizeF(this, keyString, value)
            else -> {
                // Bundle doesn't support this type
                val valueType = value::class.java.canonicalName
                throw IllegalArgumentException(
                    "Illegal value type $valueType for key \"$keyString\"",
                )
            }
        }
    }
}

@Suppress("DEPRECATION")
fun Bundle.getBundleValue(key: String): Any? {
    // Returns the value only if it is an IntentSenderRequest, otherwise null. API 34 and up use
    // the typed lookup; older versions use the untyped one filtered by isInstance.
    if (Build.VERSION.SDK_INT >= 34) {
        return getParcelable(key, IntentSenderRequest::class.java)
    }
    return getParcelable<Parcelable>(key).takeIf(IntentSenderRequest::class.java::isInstance)
}

/** [toBundle] under the name that its callers use. */
object BundleFactory {
    /**
     * The body names the top-level function by its full package path, because an unqualified
     * toBundle here would resolve to this member and call itself.
     */
    @JvmStatic
    fun toBundle(vararg pairs: Pair<String, Any?>): Bundle = app.bundle.toBundle(*pairs)
}
