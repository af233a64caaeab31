package com.belralin.app.collagex.model

/**
 * An outline (a cell's shape preset) given by its [connects] in its own
 * [viewportWidth] x [viewportHeight] coordinates.
 */
class ComplexShape(val viewportWidth: Int, val viewportHeight: Int, val connects: List<Connect>)
