package dimens

/** Told the margin (in dp) to keep around the photo in the fit-to-ratio preview. */
interface MarginChangeListener {
    /**
     * i is in dp, so convert it to pixels before using it as a view margin.
     */
    fun applyMargin(i: Int)
}
