/*
 * Converts bitmaps to and from text. Encoding compresses the bitmap, Base64-encodes the bytes and
 * puts a format prefix in front. Decoding strips whichever known prefix the string starts with and
 * Base64-decodes the rest into a bitmap.
 */
package cynetix

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import strings.StringDecoder
import java.io.ByteArrayOutputStream

object CyneTix {

    val PNG_PREFIX = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val JPEG_PREFIX = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    val DEFAULT_PREFIX = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    fun decodeBitmap(encoded: String): Bitmap {
        // PNG is tested before JPEG, and any other string falls back to DEFAULT_PREFIX.
        // removePrefix leaves the string as it is when that prefix is absent.
        val prefix = when {
            encoded.startsWith(PNG_PREFIX) -> PNG_PREFIX
            encoded.startsWith(JPEG_PREFIX) -> JPEG_PREFIX
            else -> DEFAULT_PREFIX
        }
        val content = encoded.removePrefix(prefix)
        val bytes = Base64.decode(content, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    fun encodeBitmap(bitmap: Bitmap): String {
        // Bitmaps with alpha go to PNG so transparency is kept; opaque ones go to JPEG at quality
        // 100.
        val format = if (bitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        val stream = ByteArrayOutputStream()
        bitmap.compress(format, 100, stream)
        val bytes = stream.toByteArray()
        // The prefix names the chosen format so decodeBitmap can recognise it.
        val prefix = if (format == Bitmap.CompressFormat.PNG) PNG_PREFIX else JPEG_PREFIX
        return StringBuilder(prefix)
            .append(Base64.encodeToString(bytes, Base64.NO_WRAP))
            .toString()
    }
}
