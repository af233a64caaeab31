// CombinedContext is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.photoselector.bridge

import kotlinx.coroutines.ThreadContextElement
import app.photo.model.ImageItem
import app.photo.model.PhotoItem
import threading.ThreadStateBuffer
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Picks its behaviour by type. Types 0 to 3 return comparison results for pairs of ImageItem or
 * PhotoItem. The other types act as fold steps over coroutine context elements, with acc as the
 * running value and element as the next element. An argument of the wrong class throws
 * ClassCastException.
 */
class MultiOperation(val type: Int) : (Any?, Any?) -> Any? {
    override fun invoke(
        acc: Any?,
        element: Any?,
    ): Any? {
        when (type) {
            0 -> {
                val a = acc as ImageItem
                val b = element as ImageItem
                // Negative when a is newer, so sorting puts the latest modification first: a=200,
                // b=100 gives a negative value.
                return b.modified.compareTo(a.modified)
            }

            1 -> {
                val a = acc as PhotoItem
                val b = element as PhotoItem
                // Descending by count: a.count 5 against b.count 2 is negative, so a sorts first.
                return b.count.compareTo(a.count)
            }

            2 -> {
                val a = acc as ImageItem
                val b = element as ImageItem
                return b.modified.compareTo(a.modified)
            }

            3 -> {
                val a = acc as ImageItem
                val b = element as ImageItem
                // Ascending by name, ignoring case, so "apple" and "Apple" compare equal.
                return a.name.compareTo(b.name, ignoreCase = true)
            }

            4 -> {
                // Returns acc unchanged, whatever the element is.
                val result = acc as Boolean
                val _unused = element as CoroutineContext.Element
                return result
            }

            5 -> {
                val result = acc as CoroutineContext
                val context = element as CoroutineContext.Element
                // CoroutineContext.plus replaces any earlier element that has the same key.
                return result.plus(context)
            }

            6 -> {
                val result = acc as CoroutineContext
                val interceptor = element as CoroutineContext.Element
                return result.plus(interceptor)
            }

            7 -> {
                val count = acc as Int
                val _unused = element as CoroutineContext.Element
                // Counts elements: folding from 0 over three elements gives 3.
                return count + 1
            }

            8 -> {
                val item = element as CoroutineContext.Element
                if (item !is ThreadContextElement<*>) {
                    return acc
                }
                // Folding from 0 over elements T1, X, T2, where T1 and T2 are thread context
                // elements, gives T1, then T1, then 2. The result is the single element when there
                // is one, or a count when there are two or more.
                val current = acc as? Int ?: 1
                return if (current == 0) item else current + 1
            }

            9 -> {
                val found = acc as ThreadContextElement<*>?
                val item = element as CoroutineContext.Element
                // Keeps the first ThreadContextElement seen and ignores later ones.
                return found
                    ?: (item as? ThreadContextElement<*>)
            }

            10 -> {
                val collector = acc as ThreadStateBuffer
                val item = element as CoroutineContext.Element
                if (item is ThreadContextElement<*>) {
                    // The value returned by updateThreadContext is stored at the same index as its
                    // element, so values and elements stay paired. Both arrays need room for every
                    // ThreadContextElement, or the write throws ArrayIndexOutOfBoundsException.
                    val result = item.updateThreadContext(collector.context)
                    val index = collector.index
                    collector.values[index] = result
                    collector.index = 1 + index
                    collector.elements[index] = item as ThreadContextElement<Any?>
                }
                return collector
            }

            11 -> {
                val result = acc as String
                val _unused = element as CoroutineContext.Element
                // Folding from an empty string over A and then B gives "A, B".
                return if (result.isEmpty()) element.toString() else "$result, $element"
            }

            else -> {
                val outer = acc as CoroutineContext
                val incoming = element as CoroutineContext.Element
                // Removing incoming's key first replaces an element with the same key instead of
                // duplicating it.
                val left = outer.minusKey(incoming.key)
                if (left == EmptyCoroutineContext) {
                    return incoming
                }
                // The continuation interceptor is kept outermost. For example, left [Job,
                // Interceptor] plus Name gives ((Job, Name), Interceptor).
                val interceptor = left[ContinuationInterceptor]
                if (interceptor == null) {
                    return CombinedContext(left, incoming)
                }
                val remaining = left.minusKey(ContinuationInterceptor)
                if (remaining == EmptyCoroutineContext) {
                    return CombinedContext(incoming, interceptor)
                }
                return CombinedContext(CombinedContext(remaining, incoming), interceptor)
            }
        }
    }
}
