package com.belralin.app.collagex.model

/** Where a complex cell sits in its box: turned by [rotation] degrees about the box's centre, then moved by [dx], [dy] (canvas units). */
class TransformParams(val rotation: Float, val dx: Float = 0f, val dy: Float = 0f)
