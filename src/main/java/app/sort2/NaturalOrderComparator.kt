/*
 * Uses each value's compareTo; reversed returns the reverse singleton, not a wrapper.
 */
package app.sort2

internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = a.compareTo(b)
    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrderComparator
}
