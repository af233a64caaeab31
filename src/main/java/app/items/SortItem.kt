package app.items

/** An item sorted by its key, smallest first (ItemComparator kind 3). */
interface SortItem {
    /**
     * The key is nullable, so an item may have no key.
     */
    val key: Comparable<*>?
}
