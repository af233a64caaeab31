package com.belralin.app.collagex.model

/** One segment of a cell's outline, drawn from the end of the previous segment. */
sealed class Connect

/** Begins the outline at [src]. */
class Start(val src: ShapePoint) : Connect()

/** A straight line to [dst]. */
class Line(val dst: ShapePoint) : Connect()

/** A quadratic curve through control point [p1] to [dst]. */
class Quad(val p1: ShapePoint, val dst: ShapePoint) : Connect()

/** A cubic curve through control points [p1] and [p2] to [dst]. */
class Cubic(val p1: ShapePoint, val p2: ShapePoint, val dst: ShapePoint) : Connect()
