package app.weights

/** An item sorted by its key, smallest first (ItemComparator kind 12). */
interface WeightedItem {
    /**
     * Same key shape as RankedItem, but it is ordered under comparator kind 12.
     */
    val key: Comparable<*>?
}
