package com.belralin.app.collagex.model

/** These points moved from the COLLAGE_WIDTH x COLLAGE_HEIGHT canvas to a [w] x [h] pixel one. */
fun List<ShapePoint>.scaleShapePoints(w: Int, h: Int): List<ShapePoint> = map { point ->
    point.copy(x = point.x * w / CollageTemplate.COLLAGE_WIDTH, y = point.y * h / CollageTemplate.COLLAGE_HEIGHT)
}
