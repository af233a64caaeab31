/*
 * Sorts descending by swapping arguments, so null keys come last.
 */
package app.sort2

internal class DescendingSelectorComparator<T : Any>(private val selector: ((T) -> Comparable<Any?>?)) : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(selector(b), selector(a))
}
