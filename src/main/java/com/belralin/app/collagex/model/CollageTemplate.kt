package com.belralin.app.collagex.model

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import androidx.core.graphics.PathParser
import app.crypto.ParamSpec

/**
 * A collage layout: its cells ([shapeDatas]) on a COLLAGE_WIDTH x COLLAGE_HEIGHT canvas. Cells cut by
 * straight edges share the points where they meet ([originalPoints], by index), so that moving a shared
 * point resizes every cell around it.
 */
class CollageTemplate(val name: String? = null) {
    companion object {
        const val COLLAGE_WIDTH = 1024
        const val COLLAGE_HEIGHT = 1024
        /**
         * Tolerance in canvas units: points closer than this on both axes count as one, and
         * collinear() scales it by the edge length.
         */
        private const val SAME_POINT = 0.5f
    }

    /**
     * A point's pointIndex always equals its position here, because it is set to the list size
     * just before the point is added.
     */
    val originalPoints = mutableListOf<ShapePoint>()
    val shapeDatas = mutableListOf<ShapeData>()
    /**
     * Filled only by done(), one path per entry of shapeDatas and in the same order.
     */
    val originalShapePaths = mutableListOf<Path>()

    val shapeCount: Int
        get() = shapeDatas.size

    /** A point of a grid cell: the one already there at the same place, or a new one (movable unless a canvas corner). */
    private fun sharedPoint(x: Float, y: Float): ShapePoint {
        // Reuse is what joins neighbouring cells: a later cell picks up any earlier point within
        // SAME_POINT on both axes, so the order cells are added in decides which index a point
        // gets.
        originalPoints.firstOrNull { Math.abs(it.x - x) < SAME_POINT && Math.abs(it.y - y) < SAME_POINT }?.let { return it }
        // Only the four canvas corners are fixed. For example (0, 1024) is a corner, while (0,
        // 512) lies on the left border but stays movable.
        val corner = (x <= 0f || x >= COLLAGE_WIDTH) && (y <= 0f || y >= COLLAGE_HEIGHT)
        return ShapePoint(x, y, !corner, originalPoints.size).also { originalPoints.add(it) }
    }

    /**
     * Always gets a new index and is never movable, even if another point is already at the same
     * place.
     */
    private fun ownPoint(x: Float, y: Float): ShapePoint =
        ShapePoint(x, y, false, originalPoints.size).also { originalPoints.add(it) }

    /** Adds a cell bounded by straight edges through [points]; two points stand for the opposite corners of a box. */
    fun addSimpleShape(vararg points: ShapePoint): CollageTemplate {
        // Two points are expanded clockwise from a: (0,0) and (512,1024) give (0,0), (0,1024),
        // (512,1024), (512,0).
        val corners = if (points.size == 2) {
            val (a, b) = points
            arrayOf(a, ShapePoint(a.x, b.y), b, ShapePoint(b.x, a.y))
        } else points
        val connects = ArrayList<Connect>()
        corners.forEachIndexed { i, p ->
            val point = sharedPoint(p.x, p.y)
            // No closing Line back to the first corner is added, because buildPath closes the
            // outline.
            connects.add(if (i == 0) Start(point) else Line(point))
        }
        shapeDatas.add(MyShapeData(connects, ShapeParams.SIMPLE))
        return this
    }

    /** Adds a cell with the outline [shape] fitted into [box], turned and moved by [transform]. */
    fun addComplexShape(box: RectF, params: ShapeParams, transform: TransformParams?, shape: ComplexShape): CollageTemplate {
        val matrix = Matrix()
        // Scale before translating so the box offset isn't scaled. With a 100x100 viewport and a
        // 512x512 box at left 256, the point (50,50) becomes (256,256) and then (512,256).
        matrix.postScale(box.width() / shape.viewportWidth, box.height() / shape.viewportHeight)
        matrix.postTranslate(box.left, box.top)
        if (transform != null) {
            // Turning happens about the placed box's centre. dx and dy are applied last, so they
            // move the cell in canvas units and are not turned.
            matrix.postRotate(transform.rotation, box.centerX(), box.centerY())
            matrix.postTranslate(transform.dx, transform.dy)
        }
        // One buffer is reused for every mapPoints call; place() reads it back before the next
        // call.
        val xy = FloatArray(2)
        fun place(p: ShapePoint): ShapePoint {
            xy[0] = p.x
            xy[1] = p.y
            matrix.mapPoints(xy)
            return ownPoint(xy[0], xy[1])
        }
        val connects = shape.connects.map { connect ->
            when (connect) {
                is Start -> Start(place(connect.src))
                is Line -> Line(place(connect.dst))
                is Quad -> Quad(place(connect.p1), place(connect.dst))
                is Cubic -> Cubic(place(connect.p1), place(connect.p2), place(connect.dst))
            }
        }
        shapeDatas.add(MyShapeData(connects, params))
        return this
    }

    /** Adds a cell with the outline [shape] over the whole canvas. */
    fun addComplexShape(params: ShapeParams, shape: ComplexShape): CollageTemplate =
        addComplexShape(RectF(0f, 0f, COLLAGE_WIDTH.toFloat(), COLLAGE_HEIGHT.toFloat()), params, null, shape)

    /** Ends the template: builds each cell's outline on the canvas from the points. */
    fun done(): CollageTemplate {
        // Cleared first so that calling done() again rebuilds the paths rather than adding a
        // second set.
        originalShapePaths.clear()
        for (shapeData in shapeDatas) {
            originalShapePaths.add(
                when (shapeData) {
                    is MyShapeData -> buildPath(shapeData.connects)
                    is SvgShapeData -> Path(shapeData.path)
                }
            )
        }
        return this
    }

    private fun buildPath(connects: List<Connect>): Path {
        val path = Path()
        // With even-odd filling, areas where an outline overlaps itself are left unfilled.
        path.fillType = Path.FillType.EVEN_ODD
        for (connect in connects) {
            when (connect) {
                is Start -> path.moveTo(connect.src.x, connect.src.y)
                is Line -> path.lineTo(connect.dst.x, connect.dst.y)
                is Quad -> path.quadTo(connect.p1.x, connect.p1.y, connect.dst.x, connect.dst.y)
                is Cubic -> path.cubicTo(connect.p1.x, connect.p1.y, connect.p2.x, connect.p2.y, connect.dst.x, connect.dst.y)
            }
        }
        // Joins the last point back to the Start point, which is why outlines never repeat their
        // first point.
        path.close()
        return path
    }

    /** Whether the cell [shapeIndex] is drawn through the point [pointIndex]. */
    fun hasShapePoint(shapeIndex: Int, pointIndex: Int): Boolean {
        // SVG cells have no points, so they never match.
        val shapeData = shapeDatas[shapeIndex] as? MyShapeData ?: return false
        return shapeData.connects.any { connect ->
            when (connect) {
                is Start -> connect.src.pointIndex == pointIndex
                is Line -> connect.dst.pointIndex == pointIndex
                is Quad -> connect.p1.pointIndex == pointIndex || connect.dst.pointIndex == pointIndex
                is Cubic -> connect.p1.pointIndex == pointIndex || connect.p2.pointIndex == pointIndex || connect.dst.pointIndex == pointIndex
            }
        }
    }

    /** Adds a cell with the SVG outline [spec] scaled over the whole canvas. */
    fun addSvgShapeFull(params: ShapeParams, spec: ParamSpec): CollageTemplate {
        val path = if (spec.pathData.isEmpty()) Path() else PathParser.createPathFromPathData(spec.pathData)
        val matrix = Matrix()
        // spec.size is taken as the side of a square viewport. A size of 24 scales by 1024/24,
        // about 42.67, on each axis.
        matrix.setScale(COLLAGE_WIDTH.toFloat() / spec.size, COLLAGE_HEIGHT.toFloat() / spec.size)
        path.transform(matrix)
        shapeDatas.add(SvgShapeData(path, params))
        return this
    }

    /** Cells with a drawn outline can be moved, resized and turned; grid cells change by dragging their edges. */
    fun isMovable(shapeIndex: Int): Boolean = isComplex(shapeIndex)

    fun isResizable(shapeIndex: Int): Boolean = isComplex(shapeIndex)

    fun isRotatable(shapeIndex: Int): Boolean = isComplex(shapeIndex)

    /**
     * All three abilities depend only on ratioFixed, not on how the cell was built.
     */
    private fun isComplex(shapeIndex: Int): Boolean = when (val shapeData = shapeDatas[shapeIndex]) {
        is MyShapeData -> shapeData.params.ratioFixed
        is SvgShapeData -> shapeData.params.ratioFixed
    }

    /** The outline segments of cell [shapeIndex] (none for a ready path). */
    fun getConnects(shapeIndex: Int): List<Connect> = (shapeDatas[shapeIndex] as? MyShapeData)?.connects ?: emptyList()

    /** The point the segment [lineIndex] of cell [shapeIndex] starts from: the end of the segment before it. */
    fun getConnectSrc(shapeIndex: Int, lineIndex: Int): Int {
        val connects = getConnects(shapeIndex)
        // Segment 0 is the Start, and because the outline is closed it begins at the last
        // segment's end. With 4 segments, lineIndex 0 reads connects[3].
        return endPoint(connects[if (lineIndex > 0) lineIndex - 1 else connects.size - 1]).pointIndex
    }

    /**
     * Control points are ignored; only the point the segment reaches counts.
     */
    private fun endPoint(connect: Connect): ShapePoint = when (connect) {
        is Start -> connect.src
        is Line -> connect.dst
        is Quad -> connect.dst
        is Cubic -> connect.dst
    }

    /** Whether some cell has a straight edge between the points [first] and [second]. */
    fun hasLine(first: Int, second: Int): Boolean = shapeDatas.any { shapeData ->
        val points = (shapeData as? MyShapeData)?.connects?.map { endPoint(it).pointIndex } ?: return@any false
        // Only segment ends are compared, so a curve also counts as an edge between its two ends.
        points.indices.any { i ->
            val a = points[i]
            // The modulo pairs the last point with the first, matching the closed outline.
            val b = points[(i + 1) % points.size]
            (a == first && b == second) || (a == second && b == first)
        }
    }

    /**
     * Cross product divided by the larger axis span. For a=(0,512), b=(1024,512), p=(300,512.3)
     * this is 1024*0.3 = 307 < 512, so the points count as collinear. If a and b coincide, this is
     * never true.
     */
    private fun collinear(a: ShapePoint, b: ShapePoint, p: ShapePoint): Boolean =
        Math.abs((b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x)) < SAME_POINT * Math.max(Math.abs(b.x - a.x), Math.abs(b.y - a.y))

    /**
     * True when both ends lie on the same canvas side; such an edge can't be dragged.
     */
    private fun onCanvasBorder(a: ShapePoint, b: ShapePoint): Boolean =
        (a.x <= 0f && b.x <= 0f) || (a.y <= 0f && b.y <= 0f) ||
            (a.x >= COLLAGE_WIDTH && b.x >= COLLAGE_WIDTH) || (a.y >= COLLAGE_HEIGHT && b.y >= COLLAGE_HEIGHT)

    /**
     * Dragging the edge from point [src] to point [dst] moves the whole cut it lies on: for each point of
     * that cut, the line it slides along (the other edge through it). Null when the edge can't move
     * (it lies on the canvas border, or a point of the cut has no edge to slide along).
     */
    fun getLinePointsMovingPath(src: Int, dst: Int): Map<Int, MovableLine>? {
        val a = originalPoints[src]
        val b = originalPoints[dst]
        if (onCanvasBorder(a, b)) return null
        val result = LinkedHashMap<Int, MovableLine>()
        // Takes every point on the line through a and b, not only a and b, so points beyond the
        // dragged edge move too.
        for (p in originalPoints.filter { collinear(a, b, it) }) {
            // Only the first joined off-line point is used. If any point of the cut has none, the
            // whole drag is refused.
            val q = originalPoints.firstOrNull { it !== p && !collinear(a, b, it) && hasLine(p.pointIndex, it.pointIndex) } ?: return null
            val dx = q.x - p.x
            val dy = q.y - p.y
            // Sorted by projection on the direction from p to q, so the list runs along the line
            // toward q.
            val line = originalPoints.filter { collinear(p, q, it) }.sortedBy { it.x * dx + it.y * dy }
            // LinkedHashMap keeps the order of originalPoints.
            result[p.pointIndex] = MovableLine(line.map { it.pointIndex })
        }
        return result
    }

    /** The template's outline of cell [shapeIndex] scaled to a [w] x [h] collage. */
    fun getShapePath(shapeIndex: Int, w: Float, h: Float): Path {
        val path = Path()
        // A new path is made on each call; the template's own path stays in canvas units. A
        // 2048-wide collage scales x by 2.
        originalShapePaths[shapeIndex].transform(Matrix().apply { setScale(w / COLLAGE_WIDTH, h / COLLAGE_HEIGHT) }, path)
        return path
    }
}
