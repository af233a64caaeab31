package app.collage.listeners

/** What a touch on the collage canvas is doing to the selected cell: nothing yet, moving, resizing, rotating it, or dragging one of its points or edges. */
enum class ShapeState {
    /**
     * Ordinals follow this order, so reordering changes any code that uses ordinal().
     */
    NONE,
    MOVE,
    RESIZE,
    ROTATE,
    POINT,
    LINE
}
