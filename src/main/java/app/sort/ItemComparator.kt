/*
 * Orders values of many unrelated types through one Comparator, choosing the cast and the rule
 * from the kind code given at construction. Most kinds sort in ascending order by an integer field
 * or key. Kind 4 ranks views by Z elevation and kind 8 by score, both in descending order. Codes
 * that are not listed, including 5 and 6, fall through to the RankedItem rule. Callers must pass
 * elements of the type their kind casts to, or the cast throws.
 */
package app.sort

import android.graphics.Point
import android.view.View
import androidx.core.view.ViewCompat
import app.items.SortItem
import app.keys.SortableKey
import app.sizes.SizedItem
import app.weights.RankedItem
import app.weights.WeightedItem
import java.util.Comparator
import kotlin.math.min

class ItemComparator(val kind: Int) : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return when (kind) {
            0 -> { val a = o1 as ColorViewHolder; val b = o2 as ColorViewHolder; a.order - b.order }
            1 -> { val a = o1 as IntArray; val b = o2 as IntArray; a[0] - b[0] }
            2 -> {
                val a = o1 as String; val b = o2 as String
                val n = min(a.length, b.length)
                // Characters before index 4 are ignored; from there the strings are compared char
                // by char, and the shorter one goes first if all compared chars match. Example:
                // "abcdX1" and "zzzzX2" first differ at index 5, which gives -1.
                var i = 4
                while (i < n) {
                    val ca = a[i]; val cb = b[i]
                    if (ca != cb) {
                        return if (ca < cb) -1 else 1
                    }
                    i++
                }
                if (a.length == b.length) 0 else if (a.length < b.length) -1 else 1
            }
            3 -> { val a = o1 as SortItem; val b = o2 as SortItem; compareValues(a.key, b.key) }
            4 -> {
                // Higher views (larger Z) come first
                val a = o1 as View; val b = o2 as View
                // Elevation plus translationZ as ViewCompat reports it.
                val av = ViewCompat.getZ(a); val bv = ViewCompat.getZ(b)
                if (av > bv) -1 else if (av < bv) 1 else 0
            }
            7 -> { val a = o1 as Point; val b = o2 as Point; a.x - b.x }
            // The arguments are reversed, so higher scores sort first.
            8 -> { val a = o1 as SortableKey; val b = o2 as SortableKey; b.score() - a.score() }
            9 -> { val a = o1 as SizedItem; val b = o2 as SizedItem; a.size - b.size }
            // Keys are cast to Int?, and compareValues places a null key before any number.
            10 -> { val a = o1 as Map.Entry<*, *>; val b = o2 as Map.Entry<*, *>; compareValues(a.key as Int?, b.key as Int?) }
            // Same rule as kind 10.
            11 -> { val a = o1 as Map.Entry<*, *>; val b = o2 as Map.Entry<*, *>; compareValues(a.key as Int?, b.key as Int?) }
            12 -> { val a = o1 as WeightedItem; val b = o2 as WeightedItem; compareValues(a.key, b.key) }
            else -> { val a = o1 as RankedItem; val b = o2 as RankedItem; compareValues(a.key, b.key) }
        }
    }
}
