package app.weights

/** An item sorted by its key, smallest first (ItemComparator kind 13 and above). */
interface RankedItem {
    /**
     * Nullable, so an item may carry no key at all.
     */
    val key: Comparable<*>?
}
