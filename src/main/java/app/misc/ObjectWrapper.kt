package app.misc

import android.graphics.Bitmap
import android.view.accessibility.AccessibilityNodeInfo
import artwork.ArtworkListener
import app.artwork.render.StickerItem
import app.artwork.render.TextArtworkItem
import bindings.TextOptionsBinding
import app.collage.listeners.CollageShape
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.basic.activity.HomeActivity
import com.belralin.app.collagex.CollageActivity
import com.belralin.app.collagex.model.CollageShapeStates
import imageedit.ImageEditListener
import logging.CompletionListener
import logging.Logger
import paywall.PaywallConfig
import paywall.Plan
import io.reactivex.rxjava3.core.Observer
import shape.ShapeParams
import slider.ValueListener
import strings.StringDecoder
import io.reactivex.rxjava3.disposables.Disposable
import text.TextSpacingPanel
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class ObjectWrapper : ImageEditListener, ValueListener, CompletionListener,
    ArtworkListener, Observer<Any> {
    // Wrapped object; its type depends on the constructor used.
    @JvmField
    var value: Any? = null

    constructor(n: Int, flag: Boolean) {
        value = when (n) {
            10 -> AtomicInteger(0)
            23 -> PaywallConfig()
            13 -> HashMap<Any, Any>()
            else -> ArrayList<Any>()
        }
    }

    constructor(value: Any?) {
        this.value = value
    }

    constructor()

    companion object {
        @JvmStatic
        fun obtainCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean): ObjectWrapper {
            return ObjectWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected))
        }
    }

    override fun onEditFinished() {
        (value as CollageActivity).setEditMode(false)
        (value as CollageActivity).collageView.postInvalidate()
    }

    override fun onSubscribe(subscription: Disposable) {
        (value as HomeActivity).logTag
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun onBitmapSelected(bitmap: Bitmap?, params: ShapeParams?) {
        val collageActivity = value as CollageActivity
        val view = collageActivity.collageView
        if (bitmap == null) {
            view.javaClass
        } else if (view.selectedShape >= 0) {
            view.work.getStates().setShapeBitmap(view.selectedShape, bitmap)
            (view.shapes[view.selectedShape] as CollageShape).javaClass
        }
        val currentView = collageActivity.collageView
        if (currentView.selectedShape >= 0) {
            val states: CollageShapeStates = currentView.work.getStates()
            val index = currentView.selectedShape
            states.setShapeBitmapParameter(index, ShapeParams(params!!))
        }
        collageActivity.collageView.postInvalidate()
        val q = collageActivity.supportFragmentManager
        q.javaClass
        val transaction = q.beginTransaction()
        transaction.hide(collageActivity.imagePreviewFragment!!)
        transaction.commit()
        collageActivity.collageView.postInvalidate()
    }

    override fun onValueChanged(progress: Int) {
        val panel = value as TextSpacingPanel
        try {
            panel.textHolder.textView.setLetterSpacing(progress / 100.0f)
            (panel.viewHolder.binding as TextOptionsBinding).spacingValue.setText("" + panel.textHolder.textView.getLetterSpacing())
            panel.renderer.refresh()
        } catch (e: Exception) {
        }
    }

    override fun onNext(item: Any) {
        (item as Boolean).javaClass
        (value as HomeActivity).logTag
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun onComplete() {
        (value as HomeActivity).logTag
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun onError(th: Throwable) {
        (value as HomeActivity).logTag
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    fun editCurrentItem() {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        (value as ArtworkActivity).let { activity ->
            if (activity.artworkView.currentItemIndex < 0) return
            when (activity.artworkView.currentItem) {
                is StickerItem -> activity.showAdjustFragment()

                is TextArtworkItem -> activity.showItemDialog()

                else -> Unit
            }
        }
    }

    fun setSecondaryAction(action: Function0<Unit>) {
        (value as PaywallConfig).secondaryAction = action
    }

    fun setPrimaryAction(action: Function0<Unit>) {
        (value as PaywallConfig).primaryAction = action
    }

    fun setSelectedPlan(plan: Plan) {
        val config = value as PaywallConfig
        config.selectedPlan = plan
        val logger = Logger.INSTANCE
        Logger.log(logger, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + config.selectedPlan)
    }
}
