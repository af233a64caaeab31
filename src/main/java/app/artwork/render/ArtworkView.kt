/*
 * Renders an editable artwork into an offscreen bitmap and lets the user select and drag its
 * layers by touch. Each onDraw does the following in order: it fills the background, draws every
 * layer clipped to its path, and adds borders, placeholders and the selected item's route overlay.
 * It then draws the frame and copies the bitmap to the view through drawHelper's matrix. Touches
 * go first to touchHandler, then to the scale and rotation detectors, then to the tap and drag
 * logic here, which maps view points into artwork space through drawHelper. createArtworkBitmap
 * must run before anything appears.
 */
package app.artwork.render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Shader
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import app.geometry.RotationGestureDetector
import app.maps.overlay.RouteOverlayRenderer
import app.touch.TouchHandler
import app.util.CommonHelpers
import kotlin.math.abs

class ArtworkView(context: Context?) : View(context){

    /**
     * Both must be assigned before the first draw, size change or touch; reading a lateinit
     * property earlier throws UninitializedPropertyAccessException.
     */
    lateinit var config: ArtworkRenderer
    lateinit var drawHelper: RouteOverlayRenderer

    // итоговое изображение работы
    var artworkBitmap: Bitmap? = null

    // холст для отрисовки в artworkBitmap
    var artworkCanvas: Canvas? = null

    var listener: ArtworkListener? = null
    /**
     * Index into config.layers of the selected layer, or -1 when nothing is selected;
     * lastItemIndex holds the value it had at the last ACTION_DOWN.
     */
    var currentItemIndex = -1
    var lastItemIndex: Int = -1
    /**
     * View coordinates of the last point used for drag deltas, set to -1 when a gesture ends.
     */
    var lastTouchX = -1.0f
    var lastTouchY = -1.0f
    /**
     * Elapsed-realtime milliseconds of the last ACTION_DOWN, compared against 400 ms on ACTION_UP
     * to recognise a tap.
     */
    var lastTouchDownStamp: Long = 0L
    /**
     * True only while a gesture that began with a single pointer is in progress; ACTION_MOVE drags
     * only while it holds.
     */
    var singleTapNow = false

    /**
     * Every touch event not consumed by touchHandler reaches these, so they must be assigned
     * before the first such event.
     */
    lateinit var scaleDetector: ScaleGestureDetector
    lateinit var gestureDetector: RotationGestureDetector
    var mScaleFactor = 0.0f
    /**
     * Set to -1000 whenever a gesture ends or an action other than down or move arrives.
     */
    var lastAngle = 0.0f

    /**
     * Created with this view during construction; it sees each touch event first, and a true
     * result skips the rest of onTouchEvent.
     */
    var touchHandler = TouchHandler(this)

    /**
     * Drops the artwork bitmap and canvas and calls updateLayout on every layer. It also releases
     * the background's and the frame's bitmaps. onDraw then returns early until
     * createArtworkBitmap runs again.
     */
    fun releaseBitmaps(){
        artworkBitmap?.let { if(!it.isRecycled) artworkBitmap = null }
        artworkCanvas = null
        config.layers.forEach { it.updateLayout() }
        when(val b = config.background){
            is StickerImageState -> {
                b.originalBitmap?.let{ if(!it.isRecycled) b.originalBitmap = null }
                b.processedBitmap?.let{ b.processedBitmap = null }
            }
            is BitmapHolder -> b.bitmap.recycle()
            else -> {}
        }

        val localDrawHelper = drawHelper

        localDrawHelper.getHelper().frameBitmap?.let { if(!it.isRecycled) localDrawHelper.getHelper().frameBitmap = null }
    }



    /**
     * Scans layers from the last index down, so the topmost modifiable layer whose region contains
     * the mapped point wins. If layers 0 to 2 all contain it, index 2 is chosen; if none does, -1
     * clears the selection.
     */
    fun selectItemAt(xx: Float, yy: Float){
        val (x, y) = drawHelper.inverseMapPoint(xx, yy)
        var newIndex = -1
        for(i in config.layers.size - 1 downTo 0){
            val r = config.layers[i]
            if(r.canModify()){
                val point = floatArrayOf(x, y)
                if(r.region.contains(point[0].toInt(), point[1].toInt())){
                    newIndex = i
                    break
                }
            }
        }
        selectIndex(newIndex)
    }

    /**
     * A repeated index is ignored. For -1, clearSelection finds the index already cleared and
     * stays silent, so the listener hears one hide from this method; any other change fires show.
     */
    fun selectIndex(newIndex: Int){
        val oldIndex = currentItemIndex
        if(oldIndex == newIndex) return
        currentItemIndex = newIndex
        if(currentItemIndex == -1){
            clearSelection()
        }
        if(oldIndex != currentItemIndex){
            listener?.let{
                if(currentItemIndex >= 0) it.onShowArtworkItem() else it.onHideArtworkItem()
            }
        }
        postInvalidate()
    }

    /**
     * Zero or negative artwork sizes leave the current bitmap in place. Otherwise the old bitmap
     * is recycled and replaced with an ARGB_8888 bitmap of the artwork size, which the new canvas
     * draws into.
     */
    fun createArtworkBitmap() {
        if (config.attrs.width <= 0 || config.attrs.height <= 0)
            return

        artworkBitmap?.let { it.recycle() }

        artworkBitmap = Bitmap.createBitmap(
            config.attrs.width.toInt(),
            config.attrs.height.toInt(),
            Bitmap.Config.ARGB_8888
        )
        artworkCanvas = Canvas(artworkBitmap!!)

        postInvalidate()
    }

    /**
     * A negative type applies the border to every modifiable layer; otherwise type must be a valid
     * layer index, and that single layer changes only if it is modifiable.
     */
    fun updateItems(type: Int, borderSize: Float?, color: Int?, radius: Float?) {
        if(type < 0){
            for(i in config.layers){
                if(i.canModify()){
                    i.setBorder(borderSize, color, radius)
                }
            }
        } else
        {
            val item = config.layers[type]
            if(item.canModify()){
                item.setBorder(borderSize, color, radius)
            }
        }
        postInvalidate()
    }

    /**
     * Notifies onHideArtworkItem only when something was selected before the call.
     */
    fun clearSelection(){
        val oldIndex = currentItemIndex
        currentItemIndex = -1
        postInvalidate()
        if(oldIndex != currentItemIndex){
            listener?.let{
                if(currentItemIndex >= 0) it.onShowArtworkItem() else it.onHideArtworkItem()
            }
        }
    }

    /**
     * Returns null for -1 or for an index left stale after layers shrank.
     */
    val currentItem: ArtworkItem?
        get() = if(currentItemIndex >= 0 && currentItemIndex < config.layers.size) {
            config.layers[currentItemIndex]
        } else null

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // No canvas means createArtworkBitmap has not run or releaseBitmaps dropped it, so nothing
        // is drawn.
        val targetCanvas = artworkCanvas ?: return
        drawCanvasBackground(targetCanvas)
        // With a frame, layers are drawn under the frame matrix; the matrix is reset before the
        // frame itself, so the frame uses plain bitmap coordinates.
        if(config.attrs.frameWidth > 0) {
            artworkCanvas?.setMatrix(drawHelper.getHelper().frameMatrix)
        }
        drawItems(targetCanvas)
        artworkCanvas?.setMatrix(null)
        drawCanvasFrame(targetCanvas)
        // The composed bitmap reaches the screen only here, through drawHelper's matrix.
        artworkBitmap?.let { if (!it.isRecycled) canvas.drawBitmap(it, drawHelper.getMatrix(), drawHelper.getFillPaint()) }
    }

    private fun drawCanvasBackground(targetCanvas: Canvas) {
        val state = drawHelper.getState()
        val attrs = state.attrs
        val outRect = Rect(0, 0, state.attrs.width.toInt(), attrs.height.toInt())
        val localFillPaint = drawHelper.getFillPaint()
        // The whole bitmap is painted with the fill paint first, so a background branch that draws
        // nothing still leaves a filled canvas.
        targetCanvas.drawPaint(localFillPaint)
        when(val b = state.background){
            is EmptyEvent -> {}
            is StickerImageState -> {
                val desiredWidth = attrs.width
                val desiredHeight = attrs.height
                val orig = b.originalBitmap!!
                // максимально вписывается
                val aspectRatio = desiredHeight / desiredWidth

                var cropWidth: Float
                var cropHeight: Float

                if (orig.width * aspectRatio / 1.0f < orig.height) {
                    // Image is taller - crop top/bottom
                    cropWidth = orig.width.toFloat()
                    cropHeight = aspectRatio * orig.width / 1.0f
                } else {
                    // Image is wider - crop left/right
                    cropWidth = orig.height * 1.0f / aspectRatio
                    cropHeight = orig.height.toFloat()
                }
                // The crop is centred, so equal amounts are cut from both sides.
                val offsetX = ((orig.width - cropWidth) / 2).toInt()
                val offsetY = ((orig.height - cropHeight) / 2).toInt()
                val rc1 = Rect(offsetX, offsetY, offsetX + cropWidth.toInt(), offsetY + cropHeight.toInt())
                b.processedBitmap?.let{
                    if(!it.isRecycled) targetCanvas.drawBitmap(it, rc1, outRect, localFillPaint)
                }
            }
            is DrawableHolder -> {
                b.drawable.bounds = outRect
                b.drawable.draw(targetCanvas)
            }
            is BitmapHolder -> {
                // The marker paint is shared, so its shader and an opaque white colour are set for
                // every draw; REPEAT tiles the bitmap across outRect.
                drawHelper.getMarkerPaint().shader = BitmapShader(b.bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                drawHelper.getMarkerPaint().color = 0xFFFFFFFF.toInt()
                targetCanvas.drawRect(outRect, drawHelper.getMarkerPaint())
            }
            is ItemIndex -> {
                // The shader left by the bitmap branch is cleared, or it would override the plain
                // colour taken from b.index.
                drawHelper.getMarkerPaint().shader = null
                drawHelper.getMarkerPaint().color = b.index
                targetCanvas.drawRect(outRect, drawHelper.getMarkerPaint())
            }
        }
    }

    private fun drawItems(targetCanvas: Canvas) {
        val localDrawHelper = drawHelper
        // Iterates over a copy of the state's layers rather than the live list.
        val dsh = ArrayList(localDrawHelper.getState().layers)
        dsh.forEach { drawItem ->
            val editHelper = drawItem.editHelper
            // Each layer gets its own offscreen layer, so its clip and contents are merged back
            // only at restoreToCount.
            val saveLayerCount = targetCanvas.saveLayer(0f, 0f, targetCanvas.width.toFloat(), targetCanvas.height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
            val target = drawItem.editHelper.item as ArtworkItem
            // The clip uses the transformed path, while the item itself is drawn under its own
            // matrix inside save and restore.
            targetCanvas.clipPath(target.transformedPath)
            targetCanvas.save()
            targetCanvas.concat(target.matrix)
            target.draw(targetCanvas)
            targetCanvas.restore()
            // The edit bitmap is drawn after the item matrix is restored, at the item's
            // transformed bounds in canvas coordinates.
            if (editHelper.bitmap != null && !(editHelper.bitmap as Bitmap).isRecycled) {
                val bitmap = editHelper.bitmap as Bitmap
                val rc = target.transformedBounds
                targetCanvas.drawBitmap(bitmap, rc.left, rc.top, null)
            }
            targetCanvas.restoreToCount(saveLayerCount)

            // отдельная отрисовка border
            if (drawItem.getBorderWidth() > 0f) {
                targetCanvas.drawPath(drawItem.transformedPath, drawItem.editHelper.paint)
            }
            // иконка (не бьитмап) если не загрузилось
            if(drawItem is StickerItem) {
                if (drawItem.stickerBitmap == null) {
                    val pos = drawItem.getCenter()
                    if (drawItem.stickerBitmap == null) {
                        val defaultIcon = localDrawHelper.getDefaultIcon()
                        val paint = localDrawHelper.getGrayPaint()
                        val markerRadius = localDrawHelper.markerRadius
                        targetCanvas.drawCircle(pos.x, pos.y, markerRadius, paint)

                        // The icon is scaled about its centre so that its width and height become
                        // markerRadius, then moved so its centre lands on the item centre. With
                        // radius 24 and a 48x48 icon the scale is 0.5, so the icon spans half the
                        // circle's diameter.
                        val scaleX = markerRadius / defaultIcon.width
                        val scaleY = markerRadius / defaultIcon.height

                        // A matrix is like a set of translate/scale/skew/rotate instructions
                        // This matrix scales the icon to the marker radius and moves it to the item center
                        val matrix = Matrix()
                        matrix.postScale(scaleX, scaleY, defaultIcon.width / 2f, defaultIcon.height / 2f)
                        matrix.postTranslate(pos.x - defaultIcon.width / 2, pos.y - defaultIcon.height / 2)

                        if(!defaultIcon.isRecycled)
                            targetCanvas.drawBitmap(defaultIcon, matrix, paint)
                    }
                }
            }
        }

        // Any exception while drawing the route overlay is swallowed, so the frame and the final
        // copy in onDraw still run.
        runCatching {
            // Only the selected layer gets an overlay: a route line for text items and a route
            // segment for stickers.
            if (currentItemIndex >= 0 && currentItemIndex < config.layers.size) { // for currentItem only
                for (i in config.layers.indices) {
                    val item = config.layers[i]
                    when(item){
                        is TextArtworkItem -> { if(i == currentItemIndex) drawHelper.drawRouteLine(item, targetCanvas) }
                        is StickerItem -> { if(i == currentItemIndex) drawHelper.drawRouteSegment(item, targetCanvas) }
                        else -> {}
                    }
                }
            }
        }
    }

    private fun drawCanvasFrame(targetCanvas: Canvas){
        if(config.attrs.frameWidth > 0 && config.frame !is EmptyPoint) {
            val frameHelper = drawHelper.getHelper()
            // bitmap рамки создаётся при первой отрисовке
            if (frameHelper.frameBitmap == null) {
                // The frame bitmap is built on first use and rebuilt after setFrameWidth calls
                // resetFrame.
                frameHelper.setDraw()
            }
            // рисуем
            targetCanvas.drawBitmap(frameHelper.frameBitmap!!, 0f, 0f, drawHelper.getHelper().framePaint)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Refits the artwork mapping to the new view size.
        drawHelper.fitToView(w.toFloat(), h.toFloat())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(touchHandler.onTouchEvent(event)) return true
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        val action = event.actionMasked
        when(action){
            // The selection before this touch is remembered, and a single-pointer press
            // immediately selects whatever layer lies under the finger.
            MotionEvent.ACTION_DOWN ->{
                // сохранение Over предыдущего
                lastItemIndex = currentItemIndex
                lastTouchX = event.x;
                lastTouchY = event.y;
                lastTouchDownStamp = SystemClock.elapsedRealtime()
                singleTapNow = event.pointerCount == 1
                if(singleTapNow) selectItemAt(event.x, event.y) // при необходимости
            }
            MotionEvent.ACTION_UP ->{
                if (currentItemIndex >= 0) {
                    val offX = event.x - lastTouchX
                    // offX2 is the squared horizontal distance, passed with the vertical values to
                    // CommonHelpers.scaleOffset.
                    val offX2 = (event.x - lastTouchX) * offX
                    val offY = event.y - lastTouchY
                    val offset = CommonHelpers.scaleOffset(event.y, lastTouchY, offY, offX2);
                    // короткое касание без заметного сдвига
                    if((SystemClock.elapsedRealtime() - lastTouchDownStamp) < 400 && offset < 2500f){
                        if(currentItem is StickerItem) {
                            val sticker = currentItem as? StickerItem
                            // только когда изображение стикера не загружено
                            if(sticker != null && sticker.stickerBitmap == null){
                                val controlType = touchHandler.findControlType(sticker, event.x, event.y, MarkerType.ICON)
                                if(controlType == MarkerType.ICON){
                                    listener?.onChangeText(currentItemIndex)
                                }
                            }
                        } else if(currentItem is TextArtworkItem){
                            listener?.onChangeText(currentItemIndex)
                        }
                    }
                }
                lastAngle = -1000f
                singleTapNow = false
                lastTouchX = -1f
                lastTouchY = -1f
            }
            MotionEvent.ACTION_MOVE ->{
                // Dragging needs a gesture that started and stayed single-pointer; with nothing
                // selected, the finger keeps trying to pick a layer.
                if(singleTapNow && event.pointerCount == 1){
                    if (currentItemIndex < 0) {
                        selectItemAt(event.x, event.y) // при необходимости
                    } else { // если текущий
                        if((currentItem is TextArtworkItem) && currentItem?.isInteractive() == true){
                            val offX = event.x - lastTouchX
                            val offY = event.y - lastTouchY
                            val (offsetX, offsetY) = drawHelper.scaleToMap(offX, offY)
                            // Moves under 5 artwork units return without updating the last touch
                            // point, so small moves add up until one exceeds the threshold.
                            if(abs(offsetX) < 5f && abs(offsetY) < 5f) return true
                            // Text items move only when isInteractive is true, and the event is
                            // consumed right away, so the sticker branch below is skipped.
                            currentItem?.translate(offsetX, offsetY)
                            lastTouchX = event.x
                            lastTouchY = event.y

                            postInvalidate()
                            return true
                        }

                        if(currentItem is StickerItem) {
                            val sticker = currentItem as? StickerItem
                            val offX = event.x - lastTouchX
                            val offY = event.y - lastTouchY
                            val (offsetX, offsetY) = drawHelper.scaleToMap(offX, offY)
                            if(abs(offsetX) < 5f && abs(offsetY) < 5f) return true
                            // Stickers move through translate2 with the same 5-unit threshold and
                            // touch-point update.
                            sticker?.translate2(offsetX, offsetY)
                            lastTouchX = event.x
                            lastTouchY = event.y

                            postInvalidate()
                        }
                    }
                }
            }
            else ->{
                lastAngle = -1000f
                singleTapNow = false
                lastTouchX = -1f
                lastTouchY = -1f
            }
        }
        return true
    }

    fun setFrameWidth(width: Float) {
        config.attrs.frameWidth = width
        // Changing the width discards the cached frame so drawCanvasFrame rebuilds it at the next
        // draw.
        drawHelper.getHelper().resetFrame()
        postInvalidate()
    }

}
