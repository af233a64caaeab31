package com.belralin.app.collagex.model

/**
 * A point of a collage layout on the COLLAGE_WIDTH x COLLAGE_HEIGHT canvas. Cells that share an edge
 * share points by [pointIndex]; [moveable] points can be dragged to resize the cells around them.
 */
data class ShapePoint @JvmOverloads constructor(
    val x: Float,
    val y: Float,
    val moveable: Boolean = false,
    val pointIndex: Int = 0,
)
