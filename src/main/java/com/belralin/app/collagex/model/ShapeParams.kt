package com.belralin.app.collagex.model

/**
 * How a cell's outline is fitted to the collage: a [ratioFixed] outline keeps its proportions when the
 * collage's ratio changes (scaled evenly and centred), the others stretch with the collage.
 */
class ShapeParams(val ratioFixed: Boolean) {
    /**
     * Shared instances. CollageTemplate reads only ratioFixed from them, and that value also
     * decides whether a cell can move.
     */
    companion object {
        /** Cells cut from the grid by straight edges: they stretch with the collage. */
        val SIMPLE = ShapeParams(false)

        /** Cells with a drawn outline (oval, heart, …): they keep their proportions. */
        val COMPLEX = ShapeParams(true)
    }
}
