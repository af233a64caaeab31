package com.belralin.app.collagex.model

/**
 * The straight line a point slides along while an edge of a layout is dragged: the template's points
 * on it, by index, in order along the line.
 */
class MovableLine(val pointIndexs: List<Int>)
