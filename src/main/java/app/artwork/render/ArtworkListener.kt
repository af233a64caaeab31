package app.artwork.render

/** What the artwork view tells its screen: an item was selected or deselected, or a tap asks to edit an item. */
interface ArtworkListener {
    fun onShowArtworkItem()

    fun onHideArtworkItem()

    /**
     * Asks the screen to edit the text of the item at index.
     */
    fun onChangeText(index: Int)
}
