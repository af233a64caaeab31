/*
 * Stateless static helpers for small float formulas, string building, per-key list creation in
 * maps, view inflation, wrapping a primitive in a box before handing it to a lambda, RecyclerView
 * and image-filter setup, and mapping small integer codes to constant names. No helper shares
 * state with another. The StringBuilder helpers change the builder the caller passes in, so later
 * appends see the earlier ones.
 */
package app.util

import imaging.BitmapHolder
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.warkiz.widget.IndicatorSeekBar
import com.belralin.app.utils.MyLinearLayoutManager
import strings.StringDecoder
import org.wysaid.nativePort.CGEImageHandler
import boxing.ByteBox
import boxing.IntBox
import boxing.LongBox
import boxing.ShortBox

abstract class CommonHelpers {

    companion object {
        /**
         * The formula shifts by base, then scales, then adds offset. For example, scaleOffset(5,
         * 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
         */
        @JvmStatic fun scaleOffset(value: Float, base: Float, scale: Float, offset: Float) = (value - base) * scale + offset
        /**
         * Divides value by divisor before subtracting it from base. For example, normalizeRatio(8,
         * 2, 10, 3, 6) gives (10 - 4) / 3 * 6 = 12. A zero divisor or scale yields an infinite or
         * NaN Float, not an exception.
         */
        @JvmStatic fun normalizeRatio(value: Float, divisor: Float, base: Float, scale: Float, factor: Float) = (base - value / divisor) / scale * factor
        /** [normalizeRatio] under the names the mirror layouts' touch listeners call it by (their largest pan offset). */
        @JvmStatic fun maxOffset(value: Float, divisor: Float, base: Float, scale: Float, factor: Float) = normalizeRatio(value, divisor, base, scale, factor)
        @JvmStatic fun scaledBound(value: Float, divisor: Float, base: Float, scale: Float, factor: Float) = normalizeRatio(value, divisor, base, scale, factor)
        /**
         * Adds the text's hash to seed, then multiplies, so Int overflow wraps silently. For
         * example, seed 1, multiplier 31 and text "a" (hash 97) give 98 * 31 = 3038.
         */
        @JvmStatic fun hashCombine(seed: Int, multiplier: Int, text: String) = (seed + text.hashCode()) * multiplier
        /**
         * The inflater comes from the parent's context, but the view attaches to root only when
         * attach is true. With a null root, the XML root's layout params are not applied.
         */
        @JvmStatic fun inflateView(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attach: Boolean): View =
            LayoutInflater.from(parent.context).inflate(layoutId, root, attach)
        @JvmStatic fun <T> invokeWithByte(b: Byte, action: (ByteBox) -> T): T = action(ByteBox(b))
        @JvmStatic fun <T> invokeWithShort(s: Short, action: (ShortBox) -> T): T = action(ShortBox(s))
        @JvmStatic fun <T> invokeWithInt(i: Int, action: (IntBox) -> T): T = action(IntBox(i))
        @JvmStatic fun <T> invokeWithLong(l: Long, action: (LongBox) -> T): T = action(LongBox(l))
        @JvmStatic fun concatStrings(a: String, b: String, c: String, d: String) = a + b + c + d
        /**
         * Returns the whole builder contents, not just the appended part. A builder holding "x",
         * given 3 and "px", returns "x3px" and keeps that text.
         */
        @JvmStatic fun appendIntAndString(sb: StringBuilder, prefix: Int, suffix: String) =
            sb.append(prefix).append(suffix).toString()
        @JvmStatic fun appendStringAndChar(sb: StringBuilder, s: String, c: Char) =
            sb.append(s).append(c).toString()
        @JvmStatic fun appendByteArrays(a: ByteArray, b: ByteArray, sb: StringBuilder) =
            sb.append(StringDecoder.decode(a, b)).toString()
        @JvmStatic fun buildStringBuilder(a: String, b: String, c: String, d: String, e: String) =
            StringBuilder(a).append(b).append(c).append(d).append(e)
        /**
         * Stores a new empty list under key, replacing any list already there. It returns that
         * same list, so the caller fills the map's entry directly.
         */
        @JvmStatic fun <K, V> createListInLinkedMap(map: LinkedHashMap<K, in ArrayList<V>>, key: K): ArrayList<V> =
            ArrayList<V>().also { map[key] = it }
        @JvmStatic fun <K, V> createListInMap(map: MutableMap<K, in ArrayList<V>>, key: K): ArrayList<V> =
            ArrayList<V>().also { map[key] = it }
        // Only the null checks on the receiver and predicate happen here; the predicate is not called.
        @JvmStatic fun <T> Iterable<T>.iteratorChecked(predicate: (T) -> Boolean): Iterator<T> = iterator()
        /**
         * Prepares the holder first, then creates a new handler and initializes it with the given
         * bitmap.
         */
        @JvmStatic fun createImageHandler(bitmapHolder: BitmapHolder, bitmap: Bitmap?): CGEImageHandler {
            bitmapHolder.prepare()
            return CGEImageHandler().apply { initWithBitmap(bitmap) }
        }
        /**
         * Appends in the order first, second, third, fourth, even though the list parameter sits
         * between first and second.
         */
        @JvmStatic fun addFourInts(first: Int, list: ArrayList<Int>, second: Int, third: Int, fourth: Int) {
            list.add(first)
            list.add(second)
            list.add(third)
            list.add(fourth)
        }
        @JvmStatic fun setLinearLayoutManager(orientation: Int, reverse: Boolean, recyclerView: RecyclerView) {
            recyclerView.layoutManager = MyLinearLayoutManager(orientation, reverse)
        }
        /**
         * Appends the float quotient: progress 50 with divisor 100 appends "0.5". A zero divisor
         * appends Infinity or NaN.
         */
        @JvmStatic fun appendProgressRatio(seekBar: IndicatorSeekBar, divisor: Float, sb: StringBuilder) {
            sb.append(seekBar.progressFloat / divisor)
        }
        @JvmStatic fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String) {
            sb.append(a).append(b).append(c).append(d)
        }
        // Unknown values throw a NullPointerException.
        @JvmStatic fun alignmentName(value: Int): String = when (value) {
            1 -> "NONE"
            2 -> "LEFT"
            3 -> "TOP"
            4 -> "RIGHT"
            5 -> "BOTTOM"
            6 -> "BASELINE"
            7 -> "CENTER"
            8 -> "CENTER_X"
            9 -> "CENTER_Y"
            else -> throw NullPointerException()
        }
        /**
         * Maps codes 1 to 10 to token names. Any other value returns the text "null", not a null
         * reference.
         */
        @JvmStatic fun jsonTokenName(value: Int): String {
            return when (value) {
                1 -> "BEGIN_ARRAY"
                2 -> "END_ARRAY"
                3 -> "BEGIN_OBJECT"
                4 -> "END_OBJECT"
                5 -> "NAME"
                6 -> "STRING"
                7 -> "NUMBER"
                8 -> "BOOLEAN"
                9 -> "NULL"
                10 -> "END_DOCUMENT"
                else -> "null"
            }
        }
    }
}
