package app.restarter

import analytics.EventLogger
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PointF
import android.os.Bundle
import android.view.MotionEvent
import androidx.fragment.app.H
import app.misc.DataWriter
import app.misc.PoolEntry
import app.misc.ResourceHolder
import bitmap.BitmapCache
import buffers.BufferFiles
import callbacks.ChangeListener
import com.belralin.app.editor.PhotoEditorActivity
import contract.PickContract
import decor.FixedSizeSticker
import digest.DigestContainer
import digest.DigestSource
import encoder.CacheKey
import encoder.EncodeOptions
import encoder.FileEncoder
import factory.ObjectFactory
import framework.FrameworkOpenHelper
import gif.GifImage
import header.HeaderParser
import icon.IconEvent
import launcher.Launcher
import listeners.ListenerHost
import listeners.StartStopListener
import listeners.TrimListener
import result.ResultCallback
import screens.ResultHost
import sqlite.OpenHelper
import sqlite.OpenHelperCallback
import sqlite.OpenHelperConfig
import sqlite.OpenHelperFactory
import sticker.StickerView
import strings.StringDecoder
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

// [onTouch] selects which variant of each callback runs.
open class TouchHandler(@JvmField val onTouch: Int) : BitmapCache, DigestSource, OpenHelperFactory, IconEvent, HeaderParser, FileEncoder, ChangeListener,
    ListenerHost, ObjectFactory, TrimListener {

    companion object {
        @JvmStatic
        fun resolveEditor(clickListener: ResultHost): Launcher {
            return clickListener.register(PickContract(0), ResultCallback(1)) as Launcher
        }
    }

    override fun create(): Any {

        return when (onTouch) {
            3 -> { PoolEntry() }
            else -> {
                try
                {
                    DigestContainer(MessageDigest.getInstance("SHA-256"))
                }
                catch (e: NoSuchAlgorithmException)
                {
                    throw RuntimeException(e)
                }
            }
        }
    }

    override fun getEncodeStrategy(options: EncodeOptions): Int {
        return 1
    }

    override fun clear() {}

    override fun getFile(key: CacheKey): File? {
        return null
    }

    override fun onReset() {}

    override fun onValuesChanged(first: Int, second: Int, third: Int, flag: Boolean) {}

    override fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun obtainDirty(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun onBitmapRemoved(cache: BitmapCache, bitmap: Bitmap) {}

    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        var written = false
        val image = (data as ResourceHolder).get() as GifImage
        try {
            BufferFiles.writeToFile(image.state.loader.decoder.data.asReadOnlyBuffer(), file)
            written = true
        } catch (ex: IOException) {}
        return written
    }

    override fun putFile(key: CacheKey, writer: DataWriter) {}

    override fun recycle(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun onActionDown(view: StickerView, event: MotionEvent) {}

    override fun onBoundsChanged(left: Int, top: Int, right: Int, bottom: Int) {}

    override fun onFragmentHost(host: H) {

    }

    override fun onTrim(level: Int) {

    }

    override fun addListener(listener: StartStopListener) {
        listener.onStart()
    }

    override fun removeListener(listener: StartStopListener) {

    }

    override fun createOpenHelper(configuration: OpenHelperConfig): OpenHelper {
        val name = configuration.state as String
        val callback = configuration.options as OpenHelperCallback
        val context = configuration.target as Context
        val noBackup = configuration.instantAppsEnabled
        return FrameworkOpenHelper(context, name, callback, noBackup)
    }

    override fun onActionMove(view: StickerView, event: MotionEvent) {
        when (onTouch)
        {
            10, 11, 12, 13 -> {}
            else -> {
                val sticker = view.handlingSticker
                if (sticker != null) {
                    val distance: Float
                    if (sticker is FixedSizeSticker) {
                        distance = view.oldDistance
                    } else {
                        val start: PointF = view.midPoint
                        distance = StickerView.calculateDistance(start.x, start.y, event.x, event.y)
                    }
                    val center: PointF = view.midPoint
                    val rotation = StickerView.calculateRotation(center.x, center.y, event.x, event.y)
                    val matrix: Matrix = view.moveMatrix
                    matrix.set(view.downMatrix)
                    val scale = distance / view.oldDistance
                    matrix.postScale(scale, scale, view.midPoint.x, view.midPoint.y)
                    matrix.postRotate(rotation - view.oldRotation, view.midPoint.x, view.midPoint.y)
                    view.handlingSticker.setMatrix(matrix)
                }
            }
        }
    }

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        when (onTouch)
        {
            10 -> {
                val matrix: Matrix = view.moveMatrix
                matrix.set(view.downMatrix)
                val currentSticker = view.getCurrentSticker()
                val stickerMatrix = currentSticker.matrix
                val values = currentSticker.matrixValues
                stickerMatrix.getValues(values)
                val skew = values[1].toDouble()
                stickerMatrix.getValues(values)
                val angle = -Math.toDegrees(-Math.atan2(skew, values[0].toDouble())).toFloat()
                val center: PointF = view.midPoint
                matrix.postRotate(angle, center.x, center.y)
                view.handlingSticker.setMatrix(matrix)
            }
            11 -> {
                val sticker = view.handlingSticker
                val stickers = view.stickers
                if (stickers.contains(sticker)) {
                    stickers.remove(sticker)
                    val actions = view.stickerActions
                    if (actions != null) {
                        val bundle = Bundle()
                        bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                            StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        EventLogger.log(bundle, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        (actions.host as PhotoEditorActivity).binding.toolsPanel.setVisibility(8)
                    }
                    if (view.handlingSticker === sticker) {
                        view.handlingSticker = null
                    }
                    view.invalidate()
                } else {
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                }
            }
            12 -> view.stickerActions.onStickerAction(view.handlingSticker)
            13 -> {
                val sticker = view.handlingSticker
                if (sticker != null) {
                    view.midPoint.set(sticker.getWidth() * 1.0f / 2.0f, sticker.getHeight() * 1.0f / 2.0f)
                    sticker.matrix.preScale(-1.0f, 1.0f, view.midPoint.x, view.midPoint.y)
                    sticker.flipped = !sticker.flipped
                    view.invalidate()
                }
            }
            else -> if (view.onStickerOperationListener != null) {
                val listener = view.onStickerOperationListener
                view.getCurrentSticker()
                listener.javaClass
            }
        }
    }

    private fun onTouchBegan(view: StickerView, event: MotionEvent)
    {
    }

    private fun onTouchMoved(view: StickerView, event: MotionEvent)
    {
    }

    private fun onTouchEnded(view: StickerView, event: MotionEvent)
    {
    }

    private fun onLongPress(view: StickerView, event: MotionEvent)
    {
    }

    private fun onDoubleTap(view: StickerView, event: MotionEvent)
    {
    }

    private fun onFling(view: StickerView, event: MotionEvent)
    {
    }

    private fun onScroll(view: StickerView, event: MotionEvent)
    {
    }

    private fun onSingleTap(view: StickerView, event: MotionEvent)
    {
    }

    private fun onScaleBegin(view: StickerView, event: MotionEvent)
    {
    }
}
