package app.sizes

/** An item sorted by its size, smallest first (ItemComparator kind 9). */
interface SizedItem {
    val size: Int
}
