package com.belralin.app.collagex.model

import android.graphics.Path

/** One cell of a collage template. */
sealed class ShapeData

/** A cell whose outline is made of [connects] over the template's shared points. */
class MyShapeData(val connects: List<Connect>, val params: ShapeParams) : ShapeData()

/** A cell whose outline is a ready [path] on the COLLAGE_WIDTH x COLLAGE_HEIGHT canvas. */
class SvgShapeData(val path: Path, val params: ShapeParams) : ShapeData()
