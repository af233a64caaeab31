/*
 * Reverse natural order; reversed hands back NaturalOrderComparator, so the two objects form a
 * pair.
 */
package app.sort2

internal object ReverseNaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
