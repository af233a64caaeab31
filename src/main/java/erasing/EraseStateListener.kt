package erasing

/** Told when the sticker-erase screen's bottom and top icons should show enabled or not. */
interface EraseStateListener {
    fun setBottomIcon(i: Int, z: Boolean)

    /**
     * The top-row counterpart of setBottomIcon, with the same parameters.
     */
    fun setTopIcon(i: Int, z: Boolean)
}
