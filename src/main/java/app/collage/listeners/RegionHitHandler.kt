package app.collage.listeners

/** Finds the layout region under a geometry point and marks that shape as the active target. */
class RegionHitHandler(
    val geometryOffsetX: Float,
    val geometryOffsetY: Float,
    val canvasView: CollageView
) : (Int, CollageShape) -> Unit {
    override fun invoke(index: Int, shape: CollageShape) {
        if (shape.region.contains(geometryOffsetX.toInt(), geometryOffsetY.toInt())) {
            canvasView.selectedShape = index
        }
    }
}
