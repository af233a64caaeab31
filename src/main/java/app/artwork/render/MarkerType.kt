package app.artwork.render

/** The handles drawn on the selected artwork item, and the icon at its centre that opens it for editing. */
enum class MarkerType {
    MOVE,
    SCALE,
    ROTATE,
    DELETE,
    ICON
}
