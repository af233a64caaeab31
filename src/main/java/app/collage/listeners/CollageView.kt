/*
 * Renders a collage work into an offscreen bitmap sized in collage units, then draws that bitmap
 * onto the view through collageMatrix, which scales it uniformly to fit and centres it. Touches
 * are turned into collage coordinates with the inverse of that matrix. In template layouts,
 * shapeController gets each touch first: ACTION_DOWN on a controller icon or near a connecting
 * line picks a gesture state, ACTION_MOVE edits the selected cell or the template's shared points,
 * and ACTION_UP clears it. Events it leaves alone feed the scale and rotation detectors and a
 * drag-to-select-and-move path. The setters near the end change the work's frame, background,
 * border or template configs and then post a redraw.
 */
package app.collage.listeners

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap

import app.collage.layout.TemplateRegistry
import app.artwork.EditorRef
import app.geometry.RotationGestureDetector
import app.path.CollageFrame
import app.path.NoneValue
import app.ui.ActionDispatcher
import strings.StringDecoder

import com.belralin.app.R
import com.belralin.app.collagex.CollageActivity
import com.belralin.app.collagex.model.CollageBackgroundConfig
import com.belralin.app.collagex.model.CollageBordersConfig
import com.belralin.app.collagex.model.CollageFrameConfig
import com.belralin.app.collagex.model.CollageShapesConfig
import com.belralin.app.collagex.model.Line
import com.belralin.app.collagex.model.MovableLine
import com.belralin.app.collagex.model.TCollageWork
import com.belralin.app.db.entity.WorkEntity

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The only constructor takes the activity, the entity and the work model, so the view can't be
 * inflated from XML; that is why lint's ViewConstructor check is silenced.
 */
@SuppressLint("ViewConstructor")
class CollageView(
    var activity: CollageActivity,
    var entity: WorkEntity,
    var work: TCollageWork
) : View(activity) {

    /**
     * Read from the work model; init creates exactly this many CollageShape objects, one per
     * index.
     */
    val shapeCount : Int
        get() = work.shapeCount

    /**
     * Collage units, not pixels; init sizes collageBitmap from this value, and nothing in this
     * class recreates the bitmap when it changes later.
     */
    var collageWidth : Float
        get() = work.collageWidth
        set(value) {
            work.collageWidth = value
        }

    /**
     * Same unit and the same bitmap sizing rule as collageWidth.
     */
    var collageHeight : Float
        get() = work.collageHeight
        set(value) {
            work.collageHeight = value
        }

    val backgroundConfig : CollageBackgroundConfig
        get() = work.backgroundConfig

    val bordersConfig: CollageBordersConfig
        get() = work.bordersConfig

    val frameConfig: CollageFrameConfig
        get() = work.frameConfig

    val shapesConfig: CollageShapesConfig
        get() = work.shapesConfig

    /**
     * Uniform fit scale from collage units to view pixels, the same rule updateCollageMatrix uses:
     * view 1080x1920 with a 2000x2000 collage gives sx 0.54 and sy 0.96, so 0.54. Before layout
     * width and height are 0, so the result is 0.
     */
    val collageDisplayScale: Float
        get(){
            val sx = width/collageWidth
            val sy = height/collageHeight
            return if (sx < sy) {
                sx
            } else {
                sy
            }
        }

    /**
     * Maps collage coordinates to view pixels; updateCollageMatrix rebuilds it, and toCollageX,
     * toCollageY and toCollageLength read it to turn touches back into collage units.
     */
    var collageMatrix = Matrix()
    var selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var collagePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Index into shapeList of the selected cell, or -1 for none; drawing, applyShapeAction and the
     * controller test it before indexing.
     */
    internal var selectedShape = -1
    /** The selected cell's index (-1: none), under the name the activity and listeners use. */
    var selectedIndex: Int
        get() = selectedShape
        set(value) { selectedShape = value }
    /**
     * Template index inside the group for shapeCount; setCurrentCollage wraps it into range.
     */
    private var currentCollage = 0

    // Translation
    var offsetX = 0f
    /**
     * Letterbox offsets in view pixels, set by updateCollageMatrix so the scaled collage sits
     * centred.
     */
    var offsetY = 0f
    var defaultBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Last pointer position in raw view pixels; the plain drag path converts each difference to
     * collage units before moving a cell.
     */
    var mLastTouchX = 0f
    var mLastTouchY = 0f
    /**
     * Reset to 1 on ACTION_UP and ACTION_CANCEL and compared with the lifted pointer in
     * ACTION_POINTER_UP.
     */
    private var activePointerId = 1
    lateinit var mScaleDetector : ScaleGestureDetector
    lateinit var mRotationDetector : RotationGestureDetector
    /**
     * Set back to 0 whenever a secondary pointer lifts.
     */
    var finalAngle = 0F
    lateinit var frame : CollageFrame

    /**
     * These four paints draw the gesture overlay: icon discs, the thick outline while a gesture
     * runs, and the two strokes of each line handle.
     */
    val controllerIconPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val controllerShapePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val controllerLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val controllerInnerLinePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Icon radius in collage units, one thirty-second of the collage width with a floor of 30:
     * width 2048 gives 64, width 640 gives 20 and so 30. Both drawing and the ACTION_DOWN hit
     * boxes use it, so they stay in step.
     */
    val controllerIconRadius : Float
        get(){
            val r = collageWidth/32f
            return if(r < 30F){
                30F
            }else
                r
        }

    /**
     * Distance from the cell's bounds edges to an icon centre; 12 more than the radius leaves a
     * 12-unit gap between disc and edge. With radius 30 and bounds right 500, the move icon centre
     * lies at x 458.
     */
    val controllerIconPadding : Float
        get() = controllerIconRadius + 12F

    lateinit var moveIcon : Bitmap
    lateinit var rotateIcon : Bitmap
    lateinit var resizeIcon : Bitmap

    /**
     * Holds the touch state, last touch position, selected shape and line indices for the
     * controller branch of handleTouchEvent; ACTION_UP clears them.
     */
    val shapeController = ArtworkListener(this)
    /**
     * Owned list of cells in index order; the public shapes property exposes it read-only.
     */
    private val shapeList = ArrayList<CollageShape>()
    val shapes: List<CollageShape>
        get() = shapeList

    /**
     * Offscreen target in collage units; drawCollage paints everything into collageCanvas and then
     * blits this bitmap once.
     */
    var collageBitmap : Bitmap? = null
    var collageCanvas : Canvas? = null

    // Half of the smallest shape side, minus a fixed gap
    val collageMaxMargin : Float
        get() {
            // -1 marks "no shape seen yet"; the first shape's half side replaces it, later shapes
            // can only lower it. Shapes 400x300 and 500x200 give halves 150 and 100, so 100 - 24 =
            // 76. An empty list returns -25.
            var margin = -1F
            for (shape in shapeList) {
                val half = min(shape.bounds.width(), shape.bounds.height()) / 2F
                if (margin < 0F) {
                    margin = half
                    continue
                }
                margin = min(half, margin)
            }
            return margin - 24
        }

    /**
     * Order matters: frame must exist before updateCollageMatrix, which calls frame.updateMatrix,
     * and frame is lateinit, so reading it earlier throws UninitializedPropertyAccessException.
     */
    init {
        // The !! throws a NullPointerException if the drawable can't be loaded, so construction
        // fails rather than leaving an icon unset.
        val drawableMove = AppCompatResources.getDrawable(context, R.drawable.ic_move)!!
        moveIcon = drawableMove.toBitmap()
        val drawableRotate = AppCompatResources.getDrawable(context, R.drawable.ic_rotate)!!
        rotateIcon = drawableRotate.toBitmap()
        val drawableResize = AppCompatResources.getDrawable(context, R.drawable.ic_stretch)!!
        resizeIcon = drawableResize.toBitmap()
        controllerIconPaint.color = getContext().resources.getColor(R.color.colorFreeTransformBorder)
        controllerIconPaint.style = Paint.Style.FILL_AND_STROKE
        controllerShapePaint.color = getContext().resources.getColor(R.color.colorFreeTransformBorder)
        controllerShapePaint.style = Paint.Style.STROKE
        controllerShapePaint.strokeWidth = 10F
        controllerLinePaint.color = getContext().resources.getColor(R.color.colorFreeTransformBorder)
        controllerLinePaint.style = Paint.Style.STROKE
        controllerLinePaint.strokeWidth = 36F
        controllerInnerLinePaint.color = Color.WHITE
        controllerInnerLinePaint.style = Paint.Style.STROKE
        controllerInnerLinePaint.strokeWidth = 15F
        selectedPaint.color = Color.BLUE
        selectedPaint.style = Paint.Style.STROKE
        selectedPaint.strokeWidth = 10F
        defaultBackgroundPaint.color = Color.WHITE

        // Both detectors are built here; they only receive events that the controller branch of
        // handleTouchEvent does not claim.
        mRotationDetector = RotationGestureDetector(EditorRef(this))
        mScaleDetector = ScaleGestureDetector(getContext(), ScaleGestureHandler(this, 0))

        // Both branches create one shape per index from 0 until shapeCount, each given this view
        // and its index; the template branch clears the list first.
        if(work.isFreeStyle){
            for(i in 0 until shapeCount){
                val shape = CollageShape()
                shape.init(this, i)
                shapeList.add(shape)
            }
        }else{
            shapeList.clear()
            for(i in 0 until shapeCount){
                val shape = CollageShape()
                shape.init(this, i)
                shapeList.add(shape)
            }
        }
        frame = CollageFrame(this)
        // At this point collageBitmap still holds its field initializer null, so the recycle call
        // does nothing.
        collageBitmap?.recycle()
        // Sizes are truncated to Int, so a width of 1080.7 gives 1080 pixels; a zero or negative
        // size makes createBitmap throw IllegalArgumentException.
        collageBitmap = Bitmap.createBitmap(
            collageWidth.toInt(),
            collageHeight.toInt(),
            Bitmap.Config.ARGB_8888
        )
        collageCanvas = Canvas(collageBitmap!!)
        // Passing -1 makes it fall back to width and height, which are 0 before layout, so the
        // scale is 0 until onSizeChanged rebuilds the matrix.
        updateCollageMatrix(-1, -1)
    }

    /**
     * Returns -1 when nothing is selected, 1 when zoom-in is refused at the upper limit, 2 when
     * zoom-out is refused at the lower limit, and 0 otherwise. Codes: 0 fit centred, 1
     * fitToBounds, 2 and 3 rotate by +90 and -90, 4 and 5 mirror, 6 and 7 rotate by -10 and +10, 8
     * and 9 zoom, 10 to 13 nudge. Any other code only redraws and returns 0.
     */
    fun applyShapeAction(selectedAction: Int): Int {
        return if(selectedShape < 0) {
        -1
    }else{
        val shape = shapeList[selectedShape]
        shape.centerPoint
        when(selectedAction){
            // Fit the image inside the shape bounds, centered
            0 ->
                if (!shape.collage.work.isFreeStyle) {
                    // Fit scale is the smaller of the two bounds-to-image ratios, so the whole
                    // image fits: bounds 400x300 and image 800x1200 give min(0.5, 0.25) = 0.25.
                    // The image becomes 200x300, centred with a left inset of (400-200)/2 = 100.
                    // Free-style cells skip this case.
                    val fitScale = min(
                        shape.bounds.width() / shape.shapeWidth,
                        shape.bounds.height() / shape.shapeHeight
                    )
                    val top = (shape.bounds.height() - shape.shapeHeight * fitScale) / 2F + shape.bounds.top
                    // Reset drops every earlier scale, rotation and offset of the display matrix
                    // before the fit is applied.
                    shape.displayMatrix.reset()
                    shape.displayMatrix.postScale(fitScale, fitScale)
                    shape.displayMatrix.postTranslate(
                        (shape.bounds.width() - shape.shapeWidth * fitScale) / 2F + shape.bounds.left,
                        top
                    )
                }
            1 ->
                shape.fitToBounds()
            3 ->
                shape.rotate(-90f)
            2 ->
                shape.rotate(90f)
            4 ->
                shape.scale(-1f, 1f)
            5 ->
                shape.scale(1f, -1f)
            6 ->
                shape.rotate(-10f)
            7 ->
                shape.rotate(10f)
            // Each nudge is 1% of the image size in that axis; an image 1200 wide moves 12 units.
            10 ->
                shape.translate(-(shape.shapeWidth/100F), 0f)
            11 ->
                shape.translate(shape.shapeWidth/100F, 0f)
            12 ->
                shape.translate(0f, -(shape.shapeHeight/100F))
            13 ->
                shape.translate(0f, shape.shapeHeight/100F)
            8 -> {
                // The magnitude is compared, so a negative scale is limited the same way; at the
                // limit nothing scales and the caller gets 1.
                if(abs(shape.scale) >= 10F){
                    invalidate()
                    return 1
                }
                // Each step multiplies by 1.05 about whatever centre CollageShape.scale uses.
                shape.scale(1.05f, 1.05f)
            }
            9 -> {
                // Lower limit 0.12; each step multiplies by 0.95, and at the limit the caller gets
                // 2 with no change.
                if(abs(shape.scale) <= 0.12f){
                    invalidate()
                    return 2
                }
                shape.scale(0.95f, 0.95f)
            }
        }
        invalidate()
        0
    }
    }

    /***
     * The shape controller gets the touch first: ACTION_DOWN on a controller icon or near a movable line
     * takes ownership of the gesture, ACTION_UP releases it.
     * Events the controller does not consume go to the view's own gesture handling.
     */
    fun handleTouchEvent(event: MotionEvent) {
        // The controller is reached through its host, which is tested for the selection and the
        // layout mode; handled decides whether the fallback gesture path runs.
        val v = shapeController
        val view = v.host
        var handled = false
        // Free-style layouts skip the controller entirely, so their touches go straight to the
        // detectors and the drag path.
        if(!view.work.isFreeStyle) {
            val action = event.action and MotionEvent.ACTION_MASK
            // The controller looks at an event only while a cell is selected, and then only at a
            // new touch or at the rest of a gesture it already owns. ACTION_MASK strips the
            // pointer index bits from the action.
            if (view.selectedShape >= 0 &&
                (action == MotionEvent.ACTION_DOWN || v.touchState != ShapeState.NONE)
            ) {
                when (action) {
                    MotionEvent.ACTION_DOWN -> {
                        val x = event.x
                        val y = event.y
                        // Each test is in collage coordinates, and each icon is tried only when
                        // the template lets the selected cell do that operation.
                        val isMovePoint = if (view.selectedShape >= 0) {
                            val fx = view.toCollageX(x)
                            val fy = view.toCollageY(y)
                            val selectedShape = view.shapeList[view.selectedShape]
                            if (view.shapesConfig.template.isMovable(view.selectedShape)) {
                                val bounds = selectedShape.bounds
                                val r = view.controllerIconRadius
                                val padding = view.controllerIconPadding
                                val xp = bounds.right - padding
                                val yp = bounds.top + padding
                                // Before the offset the box spans x from xp-2r-10 to xp+10 and y
                                // from yp-10 to yp+2r+10; offset(r, -r) centres it on (xp, yp)
                                // with half side r+10. With r 30, right 500 and top 100: xp 458,
                                // yp 142, box x 418 to 498, y 102 to 182.
                                val hitBox = RectF(
                                    xp - r * 2 - 10F,
                                    yp - 10F,
                                    xp + 10F,
                                    yp + r * 2 + 10F
                                )
                                // the icon is a circle of radius r centred on (xp, yp)
                                hitBox.offset(r, -r)
                                hitBox.contains(fx, fy)
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                        // Priority is move, then resize, then rotate, then line; the first hit
                        // wins, so where icons overlap on a small cell, move takes the touch.
                        val touchState = if (isMovePoint) {
                            ShapeState.MOVE
                        } else {
                            val x = event.x
                            val y = event.y
                            val hitResize = if(view.selectedShape >= 0){
                                val fx = view.toCollageX(x)
                                val fy = view.toCollageY(y)
                                val selectedShape = view.shapeList[view.selectedShape]
                                if(view.shapesConfig.template.isResizable(view.selectedShape)) {
                                    val bounds = selectedShape.bounds
                                    val r = view.controllerIconRadius
                                    val padding = view.controllerIconPadding
                                    val xp = bounds.right - padding
                                    val yp = bounds.bottom - padding
                                    val hitBox = RectF(
                                        xp - r * 2 - 10F,
                                        yp - r * 2 - 10F,
                                        xp + 10F,
                                        yp + 10F
                                    )
                                    // offset(r, r) centres this box on the resize icon at (right -
                                    // padding, bottom - padding), with the same half side r+10.
                                    hitBox.offset(r, r)
                                    hitBox.contains(fx, fy)
                                }else{
                                    false
                                }
                            }else{
                                false
                            }
                            if(hitResize) {
                                ShapeState.RESIZE
                            }else{
                                val x = event.x
                                val y = event.y
                                val hitRotate = if(view.selectedShape >= 0){
                                    val fx = view.toCollageX(x)
                                    val fy = view.toCollageY(y)
                                    val selectedShape = view.shapeList[view.selectedShape]
                                    if(view.shapesConfig.template.isRotatable(view.selectedShape)) {
                                        val bounds = selectedShape.bounds
                                        val r = view.controllerIconRadius
                                        val padding = view.controllerIconPadding
                                        val xp = bounds.left + padding
                                        val yp = bounds.top + padding
                                        val hitBox = RectF(
                                            xp - 10F,
                                            yp - 10F,
                                            xp + r * 2 + 10F,
                                            yp + r * 2 + 10F
                                        )
                                        // offset(-r, -r) centres this box on the rotate icon at
                                        // (left + padding, top + padding).
                                        hitBox.offset(-r, -r)
                                        hitBox.contains(fx, fy)
                                    }else{
                                        false
                                    }
                                }else{
                                    false
                                }
                                if(hitRotate) {
                                    ShapeState.ROTATE
                                }else{
                                    // Line hit test: every Line connection of the selected cell is
                                    // tried in order, and the first whose segment passes all the
                                    // checks below becomes the dragged line.
                                    val fx = view.toCollageX(event.x)
                                    val fy = view.toCollageY(event.y)
                                    val shapeHost = view.selectedShape
                                    // Set before the loop because toCollagePoint is called on it
                                    // with !! inside; it stays set even when no line is hit, until
                                    // ACTION_UP clears it.
                                    v.selectedShape = view.shapes[view.selectedShape]
                                    val connects = view.shapesConfig.template.getConnects(shapeHost)
                                    var lineState = ShapeState.NONE
                                    for (lineIndex in 0 until connects.size) {
                                        val connect = connects[lineIndex]
                                        if (connect is Line) {
                                            val pointPressedIndex =
                                                view.shapesConfig.template.getConnectSrc(shapeHost, lineIndex)
                                            val pointHoverIndex = connect.dst.pointIndex
                                            v.shapeMap =
                                                view.shapesConfig.template.getLinePointsMovingPath(
                                                    pointPressedIndex, pointHoverIndex
                                                )
                                            // A connection with no moving-path map can't be
                                            // dragged, so it is skipped.
                                            if (v.shapeMap == null) {
                                                continue
                                            }
                                            val plt =
                                                view.shapesConfig.getActualPoint(pointPressedIndex)
                                            val phg =
                                                view.shapesConfig.getActualPoint(pointHoverIndex)
                                            val pressX = v.selectedShape!!
                                                .toCollagePoint(plt)
                                            val hoverX = v.selectedShape!!
                                                .toCollagePoint(phg)
                                            val pressCollageX = pressX[0]
                                            val pressCollageY = pressX[1]
                                            val hoverCollageX = hoverX[0]
                                            val hoverCollageY = hoverX[1]
                                            // A touch exactly on either endpoint is rejected.
                                            val yes = if (fx == pressCollageX && fy == pressCollageY ||
                                                fx == hoverCollageX && fy == hoverCollageY
                                            ) {
                                                false
                                            }else{
                                                // The box around the two endpoints, widened by 50
                                                // units, limits hits to the segment itself, because
                                                // the distance below is to the infinite line through
                                                // both points.
                                                if (fx < min(
                                                        pressCollageX,
                                                        hoverCollageX
                                                    ) - 50F ||
                                                    fx > max(
                                                        pressCollageX,
                                                        hoverCollageX
                                                    ) + 50F
                                                ) {
                                                    false
                                                }else{
                                                    if(fy < min(
                                                            pressCollageY,
                                                            hoverCollageY
                                                        ) - 50F ||
                                                        fy > max(
                                                            pressCollageY,
                                                            hoverCollageY
                                                        ) + 50F
                                                    ){
                                                        false
                                                    }else{
                                                        // Distance from the touch point to the line through both points
                                                        val a = hoverCollageY - pressCollageY
                                                        // Point-to-line distance: |x2*y1 - x1*y2 + a*fx -
                                                        // b*fy| divided by the segment length. Endpoints
                                                        // (0,0) and (100,0) with a touch at (50,30): a 0, b
                                                        // 100, numerator 3000, length 100, distance 30,
                                                        // which is under 50, so it hits.
                                                        val b = hoverCollageX - pressCollageX
                                                        val distance = abs(
                                                            hoverCollageX * pressCollageY -
                                                                    pressCollageX * hoverCollageY +
                                                                    (a * fx - b * fy)
                                                        ) / sqrt(b.pow(2F) + a.pow(2F))
                                                        !(distance >= 50F)
                                                    }
                                                }
                                            }
                                            if (yes) {
                                                // The endpoint indices are kept for ACTION_MOVE,
                                                // which reads their positions again on every move.
                                                v.pressedIndex = pointPressedIndex
                                                v.hoverIndex = pointHoverIndex
                                                lineState = ShapeState.LINE
                                                break
                                            }
                                        }
                                        // Stops the outer loop once a line has been accepted,
                                        // whatever the branch above did.
                                        if (lineState != ShapeState.NONE) {
                                            break
                                        }
                                    }
                                    lineState
                                }
                            }
                        }
                        // Every ACTION_DOWN that reaches here overwrites the state, so a miss sets
                        // NONE and later moves skip this branch.
                        v.touchState = touchState
                        if (touchState != ShapeState.NONE) {
                            // Despite their names, startRotation and startScale hold the last raw
                            // x and y of the touch in view pixels; every gesture below measures
                            // from them.
                            v.startRotation = event.x
                            v.startScale = event.y
                            // Non-line gestures refresh selectedShape and redraw at once, so the
                            // thick controller outline appears as soon as the finger lands.
                            if(v.touchState != ShapeState.LINE){
                                v.selectedShape = view.shapes[view.selectedShape]
                                view.postInvalidate()
                            }
                        }
                        // A miss leaves handled false, so this same ACTION_DOWN falls through to
                        // selectShapeAt below.
                        handled = v.touchState != ShapeState.NONE
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val sd = v.selectedShape
                        // Moves under 3 pixels on both axes are ignored and the baseline is kept,
                        // so small jitter adds up until it passes the threshold; the event still
                        // counts as handled.
                        if (sd != null && (!(abs(event.x - v.startRotation) < 3F) ||
                                    !(abs(event.y - v.startScale) < 3F))
                        ) {
                            when (v.touchState) {
                                ShapeState.NONE -> {
                                    v.startRotation = event.x
                                    v.startScale = event.y
                                }
                                // Pixel deltas become collage units: at a display scale of 0.5 a
                                // 20-pixel drag is 40 units. The same offset goes to the content
                                // matrix, the path and the display matrix so image and outline
                                // stay together, then the region is updated and the baseline
                                // advanced.
                                ShapeState.MOVE -> {
                                    // Move
                                    val dx = view.toCollageLength(event.x - v.startRotation)
                                    val dy = view.toCollageLength(event.y - v.startScale)
                                    val matrix = Matrix()
                                    matrix.setTranslate(dx, dy)
                                    sd.contentMatrix.postTranslate(dx, dy)
                                    sd.path.transform(matrix)
                                    sd.displayMatrix.postTranslate(dx, dy)
                                    sd.updateRegion()
                                    view.postInvalidate()
                                    v.startRotation = event.x
                                    v.startScale = event.y
                                }
                                ShapeState.RESIZE -> {
                                    // Resize
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    event.x
                                    event.y
                                    event.toString()
                                    // The factor is 1 plus the drag divided by the cell size in
                                    // pixels. With display scale 0.5 and bounds 400 wide,
                                    // widthFactor is 800, so a 40-pixel drag right gives 1.05; no
                                    // vertical drag gives 1, and the larger value, 1.05, is used.
                                    val container = view.collageDisplayScale
                                    val widthFactor = sd.bounds.width() / container
                                    val heightFactor = sd.bounds.height() / container
                                    val deltaX = (event.x - v.startRotation) / widthFactor + 1F
                                    val deltaY = (event.y - v.startScale) / heightFactor + 1F
                                    val resize = if (deltaX < deltaY) {
                                        deltaY
                                    } else {
                                        deltaX
                                    }
                                    // Content matrix and path are scaled about the bounds centre,
                                    // read before the path is transformed, so both use the same
                                    // pivot.
                                    val matrix = Matrix()
                                    matrix.setScale(
                                        resize,
                                        resize,
                                        sd.bounds.centerX(),
                                        sd.bounds.centerY()
                                    )
                                    sd.contentMatrix.postScale(
                                        resize,
                                        resize,
                                        sd.bounds.centerX(),
                                        sd.bounds.centerY()
                                    )
                                    sd.path.transform(matrix)
                                    sd.updateRegion()
                                    view.postInvalidate()
                                    v.startRotation = event.x
                                    v.startScale = event.y
                                }
                                ShapeState.ROTATE -> {
                                    // Rotation
                                    val rectF = RectF()
                                    // Bounds are mapped through collageMatrix so the pivot is in
                                    // view pixels like the touch points given to angleBetween; its
                                    // result is then used as degrees about the bounds centre in
                                    // collage units.
                                    rectF.set(sd.bounds)
                                    view.collageMatrix.mapRect(rectF)
                                    val angle =
                                        ArtworkListener.angleBetween(
                                            rectF.centerX(),
                                            rectF.centerY(),
                                            v.startRotation,
                                            v.startScale,
                                            event.x,
                                            event.y
                                        )
                                    val matrix = Matrix()
                                    matrix.postRotate(
                                        angle,
                                        sd.bounds.centerX(),
                                        sd.bounds.centerY()
                                    )
                                    sd.contentMatrix.postRotate(
                                        angle,
                                        sd.bounds.centerX(),
                                        sd.bounds.centerY()
                                    )
                                    sd.path.transform(matrix)
                                    sd.updateRegion()
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    event.toString()
                                    view.postInvalidate()
                                    v.startRotation = event.x
                                    v.startScale = event.y
                                }
                                // Moves one shared template point, activeIndex, by the drag in
                                // collage units, then rebuilds the path and region of every cell
                                // that uses that point so neighbours stay joined.
                                ShapeState.POINT -> {
                                    val shapes = view.shapes
                                    val config = view.shapesConfig
                                    val dx = view.toCollageLength(event.x - v.startRotation)
                                    val dy = view.toCollageLength(event.y - v.startScale)
                                    config.updateActualShapePointByOffset(
                                        v.activeIndex,
                                        dx,
                                        dy,
                                        view.collageWidth,
                                        view.collageHeight)
                                    for (shape in shapes) {
                                        if (!shape.collage.shapesConfig.hasShapePoint(shape.index, v.activeIndex)) {
                                            continue
                                        }
                                        shape.path = shape.collage.shapesConfig.getActualShapePath(
                                            shape.index,
                                            shape.collage.collageWidth,
                                            shape.collage.collageHeight
                                        )
                                        shape.updateRegion()
                                    }
                                    view.postInvalidate()
                                    v.startRotation = event.x
                                    v.startScale = event.y
                                }
                                ShapeState.LINE -> run lineMove@{
                                    // The move is only committed if every point in the map passes
                                    // the checks below; any failure leaves through return@lineMove
                                    // without touching the config or the baseline, so the next
                                    // move measures from the same start.
                                    val shapeMap = v.shapeMap
                                    if (shapeMap != null && shapeMap.isNotEmpty()) {
                                        val pressedPoint = sd.getPointPosition(v.pressedIndex)
                                        val hoverCenterPoint = sd.getPointPosition(v.hoverIndex)
                                        val collageTouchStart = PointF(
                                            view.toCollageX(v.startRotation),
                                            view.toCollageY(v.startScale)
                                        )
                                        val collageCurrentTouch = PointF(
                                            view.toCollageX(event.x),
                                            view.toCollageY(event.y)
                                        )
                                        val collagePressedPoint = PointF(
                                            pressedPoint[0],
                                            pressedPoint[1]
                                        )
                                        val collageHoverPoint = PointF(
                                            hoverCenterPoint[0],
                                            hoverCenterPoint[1]
                                        )
                                        val d1 = ArtworkListener.signedDistanceToLine(
                                            collageTouchStart,
                                            collagePressedPoint, collageHoverPoint
                                        )
                                        // delta is how far the finger moved across the line rather
                                        // than along it: the signed distance of the current touch
                                        // minus that of the start touch, both measured against the
                                        // line's current endpoints.
                                        val delta = ArtworkListener.signedDistanceToLine(
                                            collageCurrentTouch,
                                            collagePressedPoint, collageHoverPoint
                                        ) - d1
                                        // The dragged line shifted along its normal by delta
                                        val line =
                                            if (collageHoverPoint.x == collagePressedPoint.x) {
                                                // A vertical line shifts only in x and a horizontal
                                                // one only in y, which also avoids dividing by zero
                                                // for the slope.
                                                val offsetX = collagePressedPoint.x + delta
                                                PointF(
                                                    offsetX,
                                                    collagePressedPoint.y
                                                ) to PointF(
                                                    offsetX,
                                                    collageHoverPoint.y
                                                )
                                            } else if (collageHoverPoint.y == collagePressedPoint.y) {
                                                val offsetY = collagePressedPoint.y + delta
                                                PointF(
                                                    collagePressedPoint.x,
                                                    offsetY
                                                ) to PointF(
                                                    collageHoverPoint.x,
                                                    offsetY
                                                )
                                            } else {
                                                // Otherwise the shift runs along the normal, scaled
                                                // to length delta. Line (0,0) to (100,100): slope 1,
                                                // normal slope -1, divisor sqrt(2), and a delta of
                                                // 10 gives dx of about 7.07 and dy of about -7.07.
                                                val slope = (collageHoverPoint.y - collagePressedPoint.y) /
                                                        (collageHoverPoint.x - collagePressedPoint.x)
                                                val perpendicularSlope = -1.0 / slope
                                                val direction = sqrt(perpendicularSlope * perpendicularSlope + 1)
                                                val dx = delta / direction
                                                val dy = perpendicularSlope * dx
                                                PointF(
                                                    (collagePressedPoint.x + dx).toFloat(),
                                                    (collagePressedPoint.y + dy).toFloat()
                                                ) to PointF(
                                                    (collageHoverPoint.x + dx).toFloat(),
                                                    (collageHoverPoint.y + dy).toFloat()
                                                )
                                            }
                                        val linePointFrom = line.first
                                        val linePointTo = line.second
                                        // Insertion order is kept, so points are written back in
                                        // the map's key order.
                                        val updatedPoints = LinkedHashMap<Int, PointF>()
                                        for (shapePointIndex in shapeMap.keys) {
                                            val shapeEntry = shapeMap[shapePointIndex]!!
                                            // The point's own position in its MovableLine list; a
                                            // point missing from its own list aborts the move.
                                            val pointIndex = shapeEntry.pointIndexs.indexOf(shapePointIndex)
                                            if (pointIndex < 0) {
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                shapeEntry.toString()
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                return@lineMove
                                            }
                                            // The first two indices of the list give the segment
                                            // along which this point slides to stay on the shifted
                                            // line.
                                            val alpha = sd.getPointPosition(shapeEntry.pointIndexs[0])
                                            val beta = sd.getPointPosition(shapeEntry.pointIndexs[1])
                                            val segmentStart = PointF(alpha[0], alpha[1])
                                            val segmentEnd = PointF(beta[0], beta[1])
                                            // Intersection of the dragged line with the line through the segment
                                            val x1 = linePointFrom.x
                                            // Two-line intersection from determinants; a zero
                                            // denominator means the lines are parallel. Shifted
                                            // line x = 50 through (50,0) and (50,100), segment
                                            // (0,20) to (100,20): denominator -10000, cross12
                                            // 5000, cross34 -2000, intersection (50, 20).
                                            val y1 = linePointFrom.y
                                            val x2 = linePointTo.x
                                            val y2 = linePointTo.y
                                            val x3 = segmentStart.x
                                            val y3 = segmentStart.y
                                            val x4 = segmentEnd.x
                                            val y4 = segmentEnd.y
                                            val dx12 = x1 - x2
                                            val dy34 = y3 - y4
                                            val dy12 = y1 - y2
                                            val dx34 = x3 - x4
                                            val denominator = dx12 * dy34 - dy12 * dx34
                                            val intersectionOrNull = if (denominator == 0F) {
                                                null
                                            } else {
                                                val cross12 = x1 * y2 - y1 * x2
                                                val cross34 = x3 * y4 - y3 * x4
                                                PointF(
                                                    (cross12 * dx34 - dx12 * cross34) / denominator,
                                                    (cross12 * dy34 - dy12 * cross34) / denominator
                                                )
                                            }
                                            val intersection = intersectionOrNull!!
                                            val nx = intersection.x.toInt()
                                            val ny = intersection.y.toInt()
                                            // After truncation to Int, an intersection outside
                                            // 0..collageWidth or 0..collageHeight aborts the move.
                                            if (nx < 0 || nx > view.collageWidth.toInt() || ny < 0 || ny > view.collageHeight) {
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                shapeEntry.toString()
                                                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                intersection.toString()
                                                return@lineMove
                                            }
                                            // Walking backwards, the first neighbour joined to
                                            // this point by a template line is the only one
                                            // checked; if the new point would come within 150
                                            // units of it the move aborts. The loop below does the
                                            // same forwards.
                                            if (pointIndex > 0) {
                                                for (i in pointIndex - 1 downTo 0) {
                                                    if (!view.shapesConfig.template.hasLine(
                                                            shapeEntry.pointIndexs[i],
                                                            shapePointIndex
                                                        )
                                                    ) {
                                                        continue
                                                    }
                                                    val point = sd.getPointPosition(shapeEntry.pointIndexs[i])
                                                    val dx = intersection.x - point[0]
                                                    val dy = intersection.y - point[1]
                                                    val distance = sqrt(dy * dy + dx * dx)
                                                    if (distance < 150F) {
                                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                        shapeEntry.toString()
                                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                        intersection.toString()
                                                        return@lineMove
                                                    }
                                                    break
                                                }
                                            }
                                            if (pointIndex < shapeEntry.pointIndexs.size - 1) {
                                                for (i in pointIndex + 1 until shapeEntry.pointIndexs.size) {
                                                    if (!view.shapesConfig.template.hasLine(
                                                            shapeEntry.pointIndexs[i],
                                                            shapePointIndex
                                                        )
                                                    ) {
                                                        continue
                                                    }
                                                    val point = sd.getPointPosition(shapeEntry.pointIndexs[i])
                                                    val dx = intersection.x - point[0]
                                                    val dy = intersection.y - point[1]
                                                    val distance = sqrt(dy * dy + dx * dx)
                                                    if (distance < 150F) {
                                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                        shapeEntry.toString()
                                                        StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                                        intersection.toString()
                                                        return@lineMove
                                                    }
                                                    break
                                                }
                                            }
                                            updatedPoints[shapePointIndex] = intersection
                                        }
                                        // All new positions are written together, then every cell
                                        // refreshes its margins from them, and only then does the
                                        // baseline advance.
                                        view.shapesConfig.updateActualShapePoints(
                                            updatedPoints, view.collageWidth, view.collageHeight)
                                        for (shape in view.shapes) {
                                            shape.refreshMargins(updatedPoints)
                                        }
                                        view.postInvalidate()
                                        v.startRotation = event.x
                                        v.startScale = event.y
                                        return@lineMove
                                    }
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                                }
                            }
                        }
                        handled = true
                    }
                    // Ends the owned gesture and clears the controller's selection, indices and
                    // map; the cell stays selected in the view.
                    MotionEvent.ACTION_UP -> {
                        v.touchState = ShapeState.NONE
                        v.selectedShape = null
                        v.activeIndex = -1
                        v.shapeMap = null
                        view.postInvalidate()
                        handled = true
                    }
                }
            }
        }
        // A claimed event never reaches the detectors or the drag path, so a controller gesture
        // can't also move the cell.
        if (handled) {
            return
        }
        // Be sure do it after ShapeController's event execution
        mScaleDetector.onTouchEvent(event)
        mRotationDetector.onTouchEvent(event)
        when (event.action and MotionEvent.ACTION_MASK) {
            // A new touch records the baseline and pointer id, then hit-tests selection at that
            // point.
            MotionEvent.ACTION_DOWN -> {
                mLastTouchX = event.x
                mLastTouchY = event.y
                activePointerId = event.getPointerId(0)
                selectShapeAt(event.x, event.y)
            }

            MotionEvent.ACTION_MOVE -> {
                // Without a selection, each move tries to select under the finger, so a drag that
                // starts off a cell can pick one up on the way.
                if (selectedShape < 0) {
                    selectShapeAt(event.x, event.y)
                }
                if (selectedShape >= 0) {
                    // Plain drag: the pixel difference since the last event becomes collage units,
                    // so at scale 0.5 a 10-pixel move shifts the cell 20 units.
                    val shape = shapeList[selectedShape]
                    val dx = event.x - mLastTouchX
                    val dy = event.y - mLastTouchY
                    shape.translate(toCollageLength(dx), toCollageLength(dy))
                    mLastTouchX = event.x
                    mLastTouchY = event.y
                    invalidate()
                }
            }

            MotionEvent.ACTION_UP -> {
                activePointerId = 1
                invalidate()
            }

            MotionEvent.ACTION_CANCEL -> {
                activePointerId = 1
            }

            MotionEvent.ACTION_POINTER_UP -> {
                finalAngle = 0F
                // Pointer index is taken from the action bits; if the lifted pointer was the
                // active one, the baseline moves to the other of the first two pointers, so the
                // next drag delta does not jump.
                val pointerIndex =
                    (event.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
                val pointerId = event.getPointerId(pointerIndex)
                if (pointerId == activePointerId) {
                    val newPointerIndex = if (pointerIndex == 0) 1 else 0
                    mLastTouchX = event.getX(newPointerIndex)
                    mLastTouchY = event.getY(newPointerIndex)
                    activePointerId = event.getPointerId(newPointerIndex)
                }
            }
        }
    }

    fun drawControllerIcon(canvas : Canvas, cx: Float, cy: Float, bitmap: Bitmap){
        // Draws a filled disc of radius r and, over it, the bitmap scaled to a 1.5r square centred
        // on (cx, cy). With r 40 the icon is 60x60 with its top-left corner at (cx-30, cy-30). A
        // recycled bitmap leaves only the disc.
        val r = controllerIconRadius
        val iconSize = r * 1.5F
        canvas.drawCircle(cx, cy, r, controllerIconPaint)
        val iconMatrix = Matrix()
        val scaleX = iconSize/bitmap.width
        val scaleY = iconSize/bitmap.height
        iconMatrix.postScale(scaleX, scaleY)
        val posX = iconSize/2
        val posY = iconSize/2
        iconMatrix.postTranslate(cx-posX, cy-posY)
        if(!bitmap.isRecycled){
            canvas.drawBitmap(bitmap, iconMatrix, controllerIconPaint)
        }
    }

    /**
     * Depth-first walk over the neighbour graph. fetched is the visited list, and the start index
     * is added first so cycles end. candidates gathers every neighbour seen, without duplicates
     * and never the index being visited. An index outside shapeList throws
     * IndexOutOfBoundsException.
     */
    fun collectNeighbors(shapeIndex: Int, fetched: ArrayList<Int>, candidates: ArrayList<Int>){
        fetched.add(shapeIndex)
        shapeList[shapeIndex].let {
            val neighbors = shapesConfig.getNeighborings(shapeIndex)
            for(neighbor in neighbors){
                if(!candidates.contains(neighbor) && neighbor != shapeIndex){
                    candidates.add(neighbor)
                }
            }
            for(neighbor in neighbors) {
                if(fetched.contains(neighbor)){
                    continue
                }
                collectNeighbors(neighbor, fetched, candidates)
            }
        }
    }

    /**
     * Uniform scale is the length of the matrix's first column, hypot of MSCALE_X and MSKEW_Y, so
     * it stays correct under rotation. At scale 0.5, 20 pixels become 40 units; a zero scale, as
     * before layout, is treated as 1 so nothing is divided by zero.
     */
    fun toCollageLength(length: Float): Float {
        val values = FloatArray(9)
        collageMatrix.getValues(values)
        val scaleX = values[0]
        val skewY = values[3]
        val scale = sqrt(skewY * skewY + scaleX * scaleX)
        return length / (if (scale <= 0F) 1F else scale)
    }

    fun toCollageX(x: Float): Float {
        // Maps (x, 0) through the inverse; with only scale and translate in collageMatrix, x alone
        // decides the result: scale 0.5 and offset 40 turn pixel 140 into 200. If inversion fails,
        // as at scale 0, the fresh identity matrix is kept and pixels pass through unchanged.
        val point = floatArrayOf(x, 0F)
        val inverse = Matrix()
        collageMatrix.invert(inverse)
        inverse.mapPoints(point)
        return point[0]
    }

    fun toCollageY(y: Float): Float {
        // Same inverse mapping as toCollageX, but for y, with x set to 0.
        val point = floatArrayOf(0F, y)
        val inverse = Matrix()
        collageMatrix.invert(inverse)
        inverse.mapPoints(point)
        return point[1]
    }

    /**
     * Everything is painted in collage units into collageCanvas in this order: white fill,
     * background, cells, selection overlay, frame bitmap. The finished bitmap is then drawn once
     * onto the view's canvas through collageMatrix. If collageCanvas is null nothing is drawn.
     */
    private fun drawCollage(canvas : Canvas, rect: RectF){
        collageCanvas?.let { collageCanvas ->
            collageCanvas.drawPaint(defaultBackgroundPaint)
            val bounds = RectF()
            when (backgroundConfig.mode) {
                0 -> {
                    // Modes 0 and 3 both fill the collage rectangle with the config's pattern
                    // paint.
                    collageCanvas.drawRect(rect, backgroundConfig.patternPaint)
                }
                // Bitmap background
                1 -> {
                    // Mode 1 stretches the blurRect part of the background bitmap over the whole
                    // collage rectangle; a missing or recycled bitmap leaves the white fill.
                    if(backgroundConfig.backgroundBitmap != null && !backgroundConfig.backgroundBitmap!!.isRecycled) {
                        bounds.set(rect)
                        backgroundConfig.backgroundBitmap?.let { bitmap ->
                            if(!bitmap.isRecycled) {
                                backgroundConfig.backgroundBitmap?.let { backgroundBitmap ->
                                    collageCanvas.drawBitmap(
                                        backgroundBitmap,
                                        backgroundConfig.blurRect,
                                        bounds,
                                        paint
                                    )
                                }
                            }
                        }
                    }
                }
                // Gradient background
                2 -> {
                    // Mode 2 requires a gradient drawable, and the !! throws without one; its
                    // bounds are reset to the collage size on every draw.
                    backgroundConfig.gradientDrawable!!.setBounds(0, 0, collageWidth.toInt(), collageHeight.toInt())
                    backgroundConfig.gradientDrawable!!.draw(collageCanvas)
                }
                3 -> {
                    collageCanvas.drawRect(rect, backgroundConfig.patternPaint)
                }
            }
            // A non-zero frame width ratio draws cells and overlay through the frame's matrix,
            // inside the frame; setMatrix(null) below undoes it before the frame bitmap.
            if(frame.config().frameWidthRatio != 0){
                collageCanvas.setMatrix(frame.matrix)
            }
            work.states.forEashShowShape(
                shapeList,
                ActionDispatcher(2, collageCanvas, this)
            )
            // The overlay only appears with a selection. A free-style cell gets a plain outline
            // with its border's corner effect; a template cell gets the thick outline during a
            // controller gesture, plus the icons and line handles allowed by the template.
            if(selectedShape >= 0) {
                val shape = shapeList[selectedShape]
                if (work.isFreeStyle) {
                    selectedPaint.pathEffect = bordersConfig.getShapeBorderConfig(selectedShape).cornerPathEffect
                    collageCanvas.drawPath(shape.path, selectedPaint)
                }else {
                    if (shapeController.touchState != ShapeState.NONE) {
                        collageCanvas.drawPath(shape.path, controllerShapePaint)
                    } else {
                        selectedPaint.pathEffect = bordersConfig.getShapeBorderConfig(selectedShape).cornerPathEffect
                        collageCanvas.drawPath(shape.path, selectedPaint)
                    }
                    val bounds = shape.bounds
                    val padding = controllerIconPadding
                    // Icon centres match the ACTION_DOWN hit boxes: move top-right, rotate
                    // top-left, resize bottom-right, each inset by controllerIconPadding.
                    if (shapesConfig.template.isMovable(selectedShape)) {
                        drawControllerIcon(
                            collageCanvas,
                            bounds.right - padding,
                            bounds.top + padding,
                            moveIcon
                        )
                    }
                    if (shapesConfig.template.isRotatable(selectedShape)) {
                        drawControllerIcon(
                            collageCanvas,
                            bounds.left + padding,
                            bounds.top + padding,
                            rotateIcon
                        )
                    }
                    if (shapesConfig.template.isResizable(selectedShape)) {
                        drawControllerIcon(
                            collageCanvas,
                            bounds.right - padding,
                            bounds.bottom - padding, resizeIcon
                        )
                    }
                    val connects = shapesConfig.template.getConnects(selectedShape)
                    connectors@
                    // One handle for each Line connection that has a non-empty moving-path map,
                    // the same connections the ACTION_DOWN line test can pick.
                    for (lineIndex in connects.indices) {
                        val connect = connects[lineIndex]
                        if (connect is Line) {
                            val sourceIndex = shapesConfig.template.getConnectSrc(selectedShape, lineIndex)
                            val destinationIndex = connect.dst.pointIndex
                            val shapeMap: Map<Int, MovableLine> =
                                shapesConfig.template.getLinePointsMovingPath(sourceIndex, destinationIndex)
                                    ?: continue
                            if(shapeMap.isEmpty()) {
                                continue@connectors
                            }
                            val plt = shapesConfig.getActualPoint(sourceIndex)
                            val phg = shapesConfig.getActualPoint(destinationIndex)
                            val pressX = shape.toCollagePoint(plt)
                            val hoverX = shape.toCollagePoint(phg)
                            val pressCollageX = pressX[0]
                            val pressCollageY = pressX[1]
                            val hoverCollageX = hoverX[0]
                            val hoverCollageY = hoverX[1]
                            // The thick stroke covers the middle 60% of the connection and the
                            // white stroke the middle 28% of that. Connection from (0,0) to
                            // (1000,0): thick from 200 to 800, white from 416 to 584.
                            val innerLineScale = 0.2F // 20%
                            val inner1X = pressCollageX + (hoverCollageX - pressCollageX) * innerLineScale
                            val inner1Y = pressCollageY + (hoverCollageY - pressCollageY) * innerLineScale
                            val inner2X = pressCollageX + (hoverCollageX - pressCollageX) * (1-innerLineScale)
                            val inner2Y = pressCollageY + (hoverCollageY - pressCollageY) * (1-innerLineScale)
                            collageCanvas.drawLine(
                                inner1X,
                                inner1Y,
                                inner2X,
                                inner2Y,
                                controllerLinePaint
                            )
                            val innerSmallScale = 0.36F
                            collageCanvas.drawLine(
                                inner1X + (inner2X-inner1X) * innerSmallScale,
                                inner1Y + (inner2Y-inner1Y) * innerSmallScale,
                                inner1X + (inner2X-inner1X) * (1-innerSmallScale),
                                inner1Y + (inner2Y-inner1Y) * (1-innerSmallScale),
                                controllerInnerLinePaint
                            )
                        }
                    }
                }
            }
            // Don't draw targeting shape after this
            collageCanvas.setMatrix(null)
            // The frame bitmap is drawn last, at the origin and without the frame matrix, so it
            // sits over the cells.
            if (frame.config().frameType !is NoneValue) {
                val frameBitmap = frame.bitmap
                if (frameBitmap != null && !frameBitmap.isRecycled) {
                    collageCanvas.drawBitmap(frameBitmap, 0F, 0F, frame.paint)
                }
            }
            // The blit that puts the collage on screen; scale and letterbox offsets come from
            // collageMatrix.
            collageBitmap?.let { collageBitmap ->
                if (!collageBitmap.isRecycled) {
                    canvas.drawBitmap(
                        collageBitmap,
                        collageMatrix,
                        collagePaint
                    )
                }
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A fresh collage-sized rectangle each frame, in collage units, used for the background
        // fills.
        val rect = RectF(0f, 0f, collageWidth, collageHeight)
        drawCollage(canvas, rect)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The only rebuild tied to layout; before it runs, the matrix built in init has scale 0.
        updateCollageMatrix(w, h)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every Throwable from handling is caught and dropped. Returning true even so keeps this
        // view receiving the rest of each gesture, since a view that refuses ACTION_DOWN gets no
        // later events of it.
        try {
            handleTouchEvent(event)
        }catch(e : Throwable){
        }
        // The view always consumes touch events
        return true
    }

    fun updateCollageMatrix(w: Int, h: Int) {
        collageMatrix.reset()
        // Non-positive sizes fall back to the view's current size.
        val containerWidth = if (w > 0) w else width
        val containerHeight = if (h > 0) h else height
        val scaleX = containerWidth / collageWidth
        val scaleY = containerHeight / collageHeight
        // Smaller ratio and centring offsets: view 1080x1920 with a 2000x1500 collage gives scales
        // 0.54 and 1.28, so 0.54; the collage draws 1080x810, offsetX is 0 and offsetY is
        // (1920-810)/2 = 555.
        val scale = if(scaleX < scaleY){
            scaleX
        }else{
            scaleY
        }
        collageMatrix.postScale(scale, scale)
        offsetX = (containerWidth - collageWidth * scale) / 2f
        offsetY = (containerHeight - collageHeight * scale) / 2f
        collageMatrix.postTranslate(offsetX, offsetY)
        // The frame's matrix is rebuilt after the collage matrix so it follows the new fit.
        frame.updateMatrix()
    }

    fun hideShapeController(){
        // Hides the hint view; with a selection, shows that cell's bitmap and parameters in the
        // preview fragment, which the !! requires to exist.
        activity.getBinding().selectHintView.visibility = INVISIBLE
        if (selectedShape >= 0) {
            activity.imagePreviewFragment!!.showBitmap(work.states.getShapeBitmap(selectedShape), work.states.getShapeBitmapParameter(selectedShape))
            activity.setPreviewFragmentVisible(true)
        }
    }

    // Reload the matrices of the selected shape and of its neighbours
    fun refreshSelectedGroup() {
        // Does nothing without a selection; otherwise the selected cell reloads its matrices, then
        // every cell reached from it through neighbours.
        if (selectedShape < 0) return
        // Refresh the selected shape
        shapeList[selectedShape].apply {
            if (collage.work.isFreeStyle) {
                reloadMatrices()
            } else {
                reloadMatrices()
            }
        }
        // Collect all connected neighbors recursively
        val fetched = ArrayList<Int>()
        // The new empty list serves as the visited list and fetched receives the candidates, so
        // the loop below gets every neighbour found except the start cell.
        collectNeighbors(selectedShape, ArrayList(), fetched)
        // Refresh neighbor shapes
        for (index in fetched) {
            shapeList[index].apply {
                if (collage.work.isFreeStyle) {
                    reloadMatrices()
                } else {
                    reloadMatrices()
                }
            }
        }
        postInvalidate()
    }

    // Reset a free style shape's path to its image rectangle, otherwise fit the shape to its bounds
    fun resetShapePath(index : Int, ) {
        // Negative indices are ignored; an index past the list throws. A free-style cell's path
        // becomes its image rectangle mapped through its content matrix, with the region updated
        // after; a template cell is fitted to its bounds.
        if (index < 0) {
            return
        }
        val shape = shapeList[index]
        if (shape.collage.work.isFreeStyle) {
            shape.path = Path()
            shape.path.addRect(
                0F, 0F, shape.shapeWidth.toFloat(), shape.shapeHeight.toFloat(),
                Path.Direction.CW
            )
            shape.path.transform(shape.contentMatrix)
            shape.updateRegion()
        } else {
            shape.fitToBounds()
        }
        postInvalidate()
    }

    fun selectShapeAt(x: Float, y: Float) {
        // The previous index is kept so a swap can pair it with the newly hit cell; the selection
        // is cleared first so that a selectedShape still at -1 after the hit test means nothing
        // was hit.
        val currentShapeIndex = selectedShape
        selectedShape = -1
        val fx = toCollageX(x)
        val fy = toCollageY(y)
        work.states.forEashShowShape(shapeList, RegionHitHandler(fx, fy, this))
        if (selectedShape == -1) {
            clearSelection()
        }else{
        // Hide the shape controller if it is shown
        val shapeController = activity.getBinding().selectHintView
        // With the hint view showing, a tap only hides it and may show the preview.
        if (shapeController.visibility == VISIBLE) {
            hideShapeController()
        } else {
            // If in swap state, swap the shape with the clicked one
            val swapFragment = activity.getBinding().shapeOptionsLayout
            // With the shape options open, tapping a different cell swaps the two cells' states,
            // closes the options and clears the selection; tapping the same cell changes nothing.
            // Otherwise the bottom bar and panel 5 are shown.
            if(swapFragment.visibility == VISIBLE){
                if(currentShapeIndex != selectedShape && currentShapeIndex > -1
                    && selectedShape > -1) {
                    work.states.swap(selectedShape, currentShapeIndex)
                    activity.setShapeOptionsVisible(false)
                    clearSelection()
                }
            }else{
                activity.setBottomBarVisible(true)
                activity.showPanel(5)
            }
        }
        }
        postInvalidate()
    }

    fun setFramePath(path: String, borderWidth: Float, topPadding: Float) {
        // Each frame setter changes the config, rebuilds what depends on it, the bitmap here and
        // the matrices in setFrameWidthRatio, then posts a redraw.
        frame.config().setPathFrame(path, borderWidth, topPadding)
        frame.updateBitmap()
        postInvalidate()
    }

    fun setRoundRadiusFrame(rx: Float){
        frame.config().setRoundFrame(rx)
        frame.updateBitmap()
        postInvalidate()
    }

    fun setFrameWidthRatio(index: Int){
        frame.config().setFrameWidthRatio(index)
        frame.updateMatrix()
        // The collage matrix is rebuilt after the frame's, and updateCollageMatrix rebuilds the
        // frame matrix again at its end.
        updateCollageMatrix(-1, -1)
        postInvalidate()
    }

    fun setBackgroundModeColor(color: Int){
        backgroundConfig.setBackgroundModeColor(color)
        postInvalidate()
    }

    fun setBackgroundModeGradientIndex(index : Int){
        backgroundConfig.setBackgroundModeGradient(context, index)
        postInvalidate()
    }

    fun setBackgroundBlur(path: String, baseBitmap: Bitmap, isVignette: Boolean, opacity: Int){
        backgroundConfig.setBackgroundModeBlur(path, baseBitmap, isVignette, opacity)
        postInvalidate()
    }

     fun setBorderWidth(width: Float, shape: Int, border: Int) {
        // A non-negative shape index changes only that cell's border; a negative one applies the
        // width to every cell from 0 until shapeCount.
        if (shape >= 0) {
            bordersConfig
                .getShapeBorderConfig(shape)
                .setBorder(border, width)
        } else {
            val shapeCount = shapeCount
            if (shapeCount >= 0) {
                for (index in 0 until shapeCount) {
                    bordersConfig
                        .getShapeBorderConfig(index)
                        .setBorder(border, width)
                }
            }
        }
        postInvalidate()
    }

    fun setCurrentCollage(index : Int){
        // Wraps out-of-range indices: with 5 templates, index 5 becomes 0 and -1 becomes 4. Then
        // the template is applied, every cell resets to its default shape, the frame matrix is
        // rebuilt and the selection is cleared.
        currentCollage = index
        val group = TemplateRegistry.getTemplateGroup(shapeCount)
        if (index >= group.templates.size) {
            currentCollage = 0
        }
        if (currentCollage < 0) {
            currentCollage = group.templates.size - 1
        }
        shapesConfig.changeTemplate(currentCollage)
        for (shape in shapeList) {
            shape.initDefaultShape()
        }
        frame.updateMatrix()
        clearSelection()
        postInvalidate()
    }

    /** Asks the photo selector for a new photo for the selected cell (the screen's pick button). */
    fun replaceSelected() {
        // findViewById returns null when the binding's tree has no view with that id, and then
        // nothing happens.
        activity.getBinding().root.findViewById<View>(2131362647)?.performClick()
    }

    /** Puts the layout's edges back where its template has them. */
    fun resetLayout() = setCurrentCollage(shapesConfig.templateIndex)

    fun clearSelection(){
        // Hides the bottom bar and clears only the view's index; the controller's own state is
        // cleared by ACTION_UP, not here.
        activity.setBottomBarVisible(false)
        selectedShape = -1
        postInvalidate()
    }
}
