package app.sort

/** An item sorted by its order, smallest first (ItemComparator kind 0). */
interface ColorViewHolder {
    val order: Int
}
