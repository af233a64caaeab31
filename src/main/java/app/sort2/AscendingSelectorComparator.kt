/*
 * Sorts ascending by selector key; compareValues puts null keys first.
 */
package app.sort2

internal class AscendingSelectorComparator<T : Any>(private val selector: ((T) -> Comparable<Any?>?)) : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(selector(a), selector(b))
}
