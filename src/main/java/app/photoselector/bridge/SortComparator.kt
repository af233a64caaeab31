package app.photoselector.bridge

/** Orders the selector's lists by a two-argument compare function that returns an Int (see MultiOperation). */
class SortComparator(val order: (Any?, Any?) -> Any?, val kind: Int) : Comparator<Any?> {
    /**
     * order must return an Int for every pair; any other result throws ClassCastException.
     */
    override fun compare(a: Any?, b: Any?): Int = order.invoke(a, b) as Int
}
