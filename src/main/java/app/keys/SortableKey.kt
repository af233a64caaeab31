package app.keys

/** An item sorted by its score, highest first (ItemComparator kind 8). */
interface SortableKey {
    /**
     * Only this value orders such items, so equal scores get no order from it.
     */
    fun score(): Int
}
