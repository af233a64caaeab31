/*
 * Holds the editable geometry of one collage: a list of point positions and one outline path per
 * shape, both kept in template units of COLLAGE_WIDTH by COLLAGE_HEIGHT. init must run first. It
 * picks the template, either from the registry or from a shared set of free-style layouts chosen
 * by shape count and aspect. It then fills the points and builds every shape path from them. The
 * update methods turn view-pixel positions back into template units and rebuild only the paths of
 * shapes that use the changed points. The getters scale paths and points to a requested view size,
 * and changeTemplate and reset restore the template's original points and paths.
 */
package com.belralin.app.collagex.model

import android.content.Context
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import androidx.annotation.Keep
import com.belralin.app.collagex.model.CollageTemplate.Companion.COLLAGE_HEIGHT
import com.belralin.app.collagex.model.CollageTemplate.Companion.COLLAGE_WIDTH
import app.files.BitmapViewHolder as PersistField
import app.collage.layout.CollageLayoutBuilder
import app.collage.layout.TemplateRegistry
import helpers.TemplateHelper

@Keep
class CollageShapesConfig {
    companion object {
        /** The built-in layouts of free-style collages, made once. */
        private var freeStyleLayouts: CollageLayoutBuilder? = null
    }

    /**
     * When true, init picks a built-in free-style layout from shapeCount and the view size,
     * changeTemplate does nothing, and templateIndex plays no part.
     */
    var isFreeStyle: Boolean
    var shapeCount: Int
    var templateIndex: Int
    /**
     * Current point positions in template units; every lookup uses a point's pointIndex as the
     * list position, so the list must stay aligned with template.originalPoints.
     */
    val actualPoints = mutableListOf<ShapePoint>()
    /**
     * One path per shape in template units, built from actualPoints; it stays null until init or
     * getActualShapePath creates it, and changeTemplate and reset leave it alone while it is null.
     */
    @PersistField
    var actualShapePaths: MutableList<Path>? = null
    /**
     * Set only by init or changeTemplate; reading it before either runs throws
     * UninitializedPropertyAccessException, so every shape query depends on init having run.
     */
    @PersistField
    lateinit var template: CollageTemplate

    /**
     * Leaves template unset, so init must follow before any shape query.
     */
    constructor() {
        this.isFreeStyle = false
        this.shapeCount = 0
        this.templateIndex = 0
    }

    constructor(isFreeStyle: Boolean, shapeCount: Int, templateIndex: Int) {
        this.isFreeStyle = isFreeStyle
        this.shapeCount = shapeCount
        this.templateIndex = templateIndex
    }

    /**
     * 切换拼图
     */
    fun changeTemplate(templateIndex: Int) {
        // Free-style collages keep the layout chosen by init, so the call is ignored and
        // templateIndex stays unchanged.
        if (isFreeStyle) return
        this.templateIndex = templateIndex
        template = TemplateRegistry.getTemplate(shapeCount, templateIndex)
        actualPoints.clear()
        actualPoints.addAll(template.originalPoints)
        // While actualShapePaths is null, which is the case before init, only the points are
        // reset.
        actualShapePaths?.clear()
        actualShapePaths?.addAll(template.originalShapePaths)
    }

    /**
     * 创建拼图片的实际路径
     */
    fun createActualShapePath(shapeIndex: Int, w: Int, h: Int): Path {
        // Scale factors from template units to the target size. A target half as wide as
        // COLLAGE_WIDTH gives scaleX 0.5. Passing COLLAGE_WIDTH and COLLAGE_HEIGHT gives 1, which
        // is how init and the update methods keep stored paths in template units.
        val scaleX = w.toFloat() / COLLAGE_WIDTH
        val scaleY = h.toFloat() / COLLAGE_HEIGHT
        val shapeData = template.shapeDatas[shapeIndex]
        val path = Path()
        when (shapeData) {
            is MyShapeData -> {
                // Even-odd filling leaves areas that the outline encloses an even number of times
                // unfilled.
                path.fillType = Path.FillType.EVEN_ODD
                for (connect in shapeData.connects) {
                    when (connect) {
                        is Start -> getActualPoint(connect.src).run {
                            path.moveTo(x * scaleX, y * scaleY)
                        }
                        is Line -> getActualPoint(connect.dst).run {
                            path.lineTo(x * scaleX, y * scaleY)
                        }
                        is Quad -> getActualPoint(connect.dst).let { dst ->
                            getActualPoint(connect.p1).let { p1 ->
                                path.quadTo(
                                    p1.x * scaleX, p1.y * scaleY,
                                    dst.x * scaleX, dst.y * scaleY
                                )
                            }
                        }
                        is Cubic -> getActualPoint(connect.dst).let { dst ->
                            getActualPoint(connect.p1).let { p1 ->
                                getActualPoint(connect.p2).let { p2 ->
                                    path.cubicTo(
                                        p1.x * scaleX, p1.y * scaleY,
                                        p2.x * scaleX, p2.y * scaleY,
                                        dst.x * scaleX, dst.y * scaleY
                                    )
                                }
                            }
                        }
                    }
                }
                // Joins the last point back to the contour's start so the piece is a closed area.
                path.close()
            }
            is SvgShapeData -> {
                val matrix = Matrix()
                matrix.postScale(scaleX, scaleY)
                // SVG shapes ignore actualPoints: their stored path is scaled into the fresh Path,
                // and the source path is left unchanged.
                shapeData.path.transform(matrix, path)
            }
        }
        return path
    }

    /**
     * 获取实际的拼图点
     */
    fun getActualPoint(pointIndex: Int): ShapePoint {
        return actualPoints[pointIndex]
    }

    /**
     * 获取actual Point
     */
    fun getActualPoint(point: ShapePoint): ShapePoint {
        // Looks the point up by its index, so it returns the current edited position rather than
        // the coordinates carried by the passed ShapePoint.
        return actualPoints[point.pointIndex]
    }

    /**
     * 获取拼图片的相应大小的路径
     */
    fun getActualShapePath(shapeIndex: Int, w: Float, h: Float): Path {
        if (actualShapePaths == null) actualShapePaths = mutableListOf<Path>()
        val shapeData = template.shapeDatas[shapeIndex]
        // ratioFixed chooses between uniform scaling with a translation and independent stretching
        // of each axis.
        val ratioFixed = when (shapeData) {
            is MyShapeData -> shapeData.params.ratioFixed
            is SvgShapeData -> shapeData.params.ratioFixed
        }
        val shapePath = actualShapePaths?.get(shapeIndex)
        if (ratioFixed) {
            val matrix = Matrix().also { matrix ->
                val scale = minOf(w / COLLAGE_WIDTH, h / COLLAGE_HEIGHT)
                val dx = TemplateHelper.centerOffset(COLLAGE_WIDTH, scale, w, 2f)
                val dy = TemplateHelper.centerOffset(COLLAGE_HEIGHT, scale, h, 2f)
                matrix.postScale(scale, scale)
                matrix.postTranslate(dx, dy)
            }
            val path = Path()
            // If there is no stored path for the shape, the returned Path stays empty.
            shapePath?.transform(matrix, path)
            return path
        } else {
            // Each axis gets its own ratio, so the shape stretches to exactly w by h.
            val matrix = Matrix()
            matrix.postScale(w / COLLAGE_WIDTH, h / COLLAGE_HEIGHT)
            val path = Path()
            shapePath?.transform(matrix, path)
            return path
        }
    }

    /**
     * 获取拼图片相关的Point的真实位置，而不是缩放后的（只对COLLAGE_WIDTH，COLLAGE_HEIGHT缩放后的坐标，没有根据具体屏幕宽高再次缩放）
     */
    fun getActualShapePoints(shapeIndex: Int): List<ShapePoint> {
        // Points come back in connect order with no de-duplication, and a Quad adds its end point
        // before its control point.
        val result = mutableListOf<ShapePoint>()
        val shapeData = template.shapeDatas[shapeIndex]
        if (shapeData is MyShapeData) {
            for (connect in shapeData.connects) {
                when (connect) {
                    is Start -> result.add(getActualPoint(connect.src))
                    is Line -> result.add(getActualPoint(connect.dst))
                    is Quad -> {
                        result.add(getActualPoint(connect.dst))
                        result.add(getActualPoint(connect.p1))
                    }
                    is Cubic -> {
                        result.add(getActualPoint(connect.dst))
                        result.add(getActualPoint(connect.p2))
                    }
                }
            }
        }
        return result
    }

    /**
     * 获取拼图片相关的Point的副本，并按传入的宽高缩放
     */
    fun getActualShapePoints(
        shapeIndex: Int,
        w: Int, h: Int
    ): List<ShapePoint> {
        val result = mutableListOf<ShapePoint>()
        val shapeData = template.shapeDatas[shapeIndex]
        if (shapeData is MyShapeData) {
            // Indexes are collected first. A Cubic contributes its end point and both control
            // points, and a point reached by two connects is listed twice.
            val actualConnects = mutableListOf<Int>()
            for (connect in shapeData.connects) {
                when (connect) {
                    is Start -> actualConnects.add(connect.src.pointIndex)
                    is Line -> actualConnects.add(connect.dst.pointIndex)
                    is Quad -> {
                        actualConnects.add(connect.dst.pointIndex)
                        actualConnects.add(connect.p1.pointIndex)
                    }
                    is Cubic -> {
                        actualConnects.add(connect.dst.pointIndex)
                        actualConnects.add(connect.p1.pointIndex)
                        actualConnects.add(connect.p2.pointIndex)
                    }
                }
            }
            for (pointIndex in actualConnects) {
                // Each point is copied before scaling, so the result is built from copies rather
                // than from the entries held in actualPoints.
                result.add(getActualPoint(pointIndex).copy())
            }
        }
        return result.scaleShapePoints(w, h)
    }

    /**
     * 获取相邻拼图片
     */
    fun getNeighborings(shapeIndex: Int): List<Int> {
        val neighborings = mutableListOf<Int>()
        // Two shapes are neighbors when they share at least one point index. SVG shapes yield no
        // points here, so they neither have neighbors nor count as one.
        val actualShapePoints = getActualShapePoints(shapeIndex)
        val actualPointIndexes = actualShapePoints.map { it.pointIndex }
        repeat(template.shapeDatas.size) { index ->
            if (index != shapeIndex && template.shapeDatas[index] is MyShapeData) {
                val neighboringPoints = getActualShapePoints(index)
                if (neighboringPoints.any { actualPointIndexes.contains(it.pointIndex) }) {
                    neighborings.add(index)
                }
            }
        }
        return neighborings
    }

    fun hasShapePoint(shapeIndex: Int, pointIndex: Int): Boolean {
        return template.hasShapePoint(shapeIndex, pointIndex)
    }

    /**
     * 初始化拼图
     */
    fun init(context: Context, width: Int, height: Int) {
        if (!isFreeStyle) {
            template = TemplateRegistry.getTemplate(shapeCount, templateIndex)
        } else {
            // 自由模式下按拼图数量和宽高选择内置模板
            var index = 0
            // Maps the shape count to a free-style layout index. For 2, 6 and 7 shapes, a width
            // greater than height picks the first of two variants: 6 shapes at 1080×720 use index
            // 6, and at 720×1080 they use index 7. Counts outside 1 to 10 keep index 0.
            when (shapeCount) {
                1 -> index = 0
                2 -> index = if (width > height) 2 else 1
                3 -> index = 3
                4 -> index = 4
                5 -> index = 5
                6 -> index = if (width > height) 6 else 7
                7 -> index = if (width > height) 8 else 9
                8 -> index = 10
                9 -> index = 11
                10 -> index = 12
            }
            // The layouts live in the companion object, so the first free-style init builds them
            // and every later instance reuses the same set.
            if (freeStyleLayouts == null) {
                freeStyleLayouts = CollageLayoutBuilder.freeStyle()
            }
            // The cast throws ClassCastException if the entry is not a CollageTemplate.
            template = freeStyleLayouts!!.templates[index] as CollageTemplate
        }
        // Points are filled only when the list is empty, so positions already present survive a
        // repeated init, while the paths are always rebuilt from them.
        if (actualPoints.isEmpty()) actualPoints.addAll(template.originalPoints)
        actualShapePaths = mutableListOf<Path>()
        for (i in template.originalShapePaths.indices) {
            // Building at COLLAGE_WIDTH by COLLAGE_HEIGHT gives scale 1, so stored paths stay in
            // template units and getActualShapePath scales them for each view.
            createActualShapePath(i, COLLAGE_WIDTH, COLLAGE_HEIGHT).also { shapePath ->
                actualShapePaths?.add(shapePath)
            }
        }
    }

    /**
     * Restores points and paths to the template originals without changing the template; paths are
     * skipped while actualShapePaths is null.
     */
    fun reset() {
        actualPoints.clear()
        actualPoints.addAll(template.originalPoints)
        actualShapePaths?.clear()
        actualShapePaths?.addAll(template.originalShapePaths)
    }

    /**
     * 根据传入的偏移量，更新ActualShapePoints。随后更新最新的shape path
     */
    fun updateActualShapePointByOffset(pointIndex: Int, dx: Float, dy: Float, w: Float, h: Float) {
        // Converts the pixel drag to template units by its fraction of the view: dx 27 in a
        // 540-wide view is 0.05, so x moves by 0.05 × COLLAGE_WIDTH.
        val sP = actualPoints[pointIndex]
        actualPoints[pointIndex] = ShapePoint(
            (sP.x + dx / w * COLLAGE_WIDTH),
            (sP.y + dy / h * COLLAGE_HEIGHT),
            sP.moveable, sP.pointIndex
        )
        // Each shape whose outline uses the moved point gets its path rebuilt once. return@repeat
        // then moves on to the next shape rather than leaving the loop.
        repeat(template.shapeCount) { index ->
            val shapeData = template.shapeDatas[index]
            if (shapeData is MyShapeData) {
                for (connect in shapeData.connects) {
                    val work = when (connect) {
                        is Start -> connect.src.pointIndex == pointIndex
                        is Line -> connect.dst.pointIndex == pointIndex
                        is Quad -> connect.dst.pointIndex == pointIndex || connect.p1.pointIndex == pointIndex
                        is Cubic -> connect.dst.pointIndex == pointIndex || connect.p1.pointIndex == pointIndex || connect.p2.pointIndex == pointIndex
                    }
                    if (work) {
                        createActualShapePath(index, COLLAGE_WIDTH, COLLAGE_HEIGHT).also { shapePath ->
                            actualShapePaths?.set(index, shapePath)
                        }
                        return@repeat
                    }
                }
            }
        }
    }

    /**
     * Unlike the offset variant, each map value is an absolute position in view pixels: x 270 in a
     * 540-wide view sets x to 0.5 × COLLAGE_WIDTH.
     */
    fun updateActualShapePoints(pointOffsets: Map<Int, PointF>, w: Float, h: Float) {
        for ((pointIndex, offset) in pointOffsets) {
            val sP = actualPoints[pointIndex]
            actualPoints[pointIndex] = ShapePoint(
                offset.x / w * COLLAGE_WIDTH,
                offset.y / h * COLLAGE_HEIGHT,
                sP.moveable, sP.pointIndex
            )
        }
        repeat(template.shapeCount) { index ->
            val shapeData = template.shapeDatas[index]
            if (shapeData is MyShapeData) {
                for (connect in shapeData.connects) {
                    // A shape is rebuilt once if any of its connects uses any moved point, and an
                    // empty map changes nothing.
                    val work = when (connect) {
                        is Start -> pointOffsets.keys.contains(connect.src.pointIndex)
                        is Line -> pointOffsets.keys.contains(connect.dst.pointIndex)
                        is Quad -> pointOffsets.keys.contains(connect.dst.pointIndex) || pointOffsets.keys.contains(connect.p1.pointIndex)
                        is Cubic -> pointOffsets.keys.contains(connect.dst.pointIndex) || pointOffsets.keys.contains(connect.p1.pointIndex) || pointOffsets.keys.contains(connect.p2.pointIndex)
                    }
                    if (work) {
                        createActualShapePath(index, COLLAGE_WIDTH, COLLAGE_HEIGHT).also { shapePath ->
                            actualShapePaths?.set(index, shapePath)
                        }
                        return@repeat
                    }
                }
            }
        }
    }

   constructor(
        isFreeStyle: Boolean,
        shapeCount: Int,
        templateIndex1: Int,
        dummy: Int
    ) {
        this.isFreeStyle = isFreeStyle
        this.shapeCount = shapeCount
        this.templateIndex = 0
    }
}
