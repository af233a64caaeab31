/*
 * Wraps one untyped object in value and implements several listener interfaces by casting that
 * object to whatever each callback needs. Collage preview close and effect results expect a
 * collage activity, letter-spacing changes a text edit dialog, observer events a home activity,
 * item editing an artwork activity, and the plan and action setters a paywall config. A callback
 * only works if value holds the type it casts to; otherwise it throws ClassCastException. The
 * integer constructor builds a fresh container or config, and the single-argument constructor
 * wraps an object from the caller.
 */
package app.misc

import android.graphics.Bitmap
import android.view.accessibility.AccessibilityNodeInfo
import app.artwork.render.StickerItem
import app.artwork.render.TextArtworkItem
import android.util.Log
import app.filter.ui.EditorPresenter
import app.geometry.EffectSettings
import app.text.editor.TextEditDialog
import databinding.ExtraPanelBinding
import app.collage.listeners.CollageShape
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.basic.activity.HomeActivity
import com.belralin.app.collagex.CollageActivity
import com.belralin.app.collagex.model.CollageShapeStates
import paywall.PaywallConfig
import paywall.Plan
import io.reactivex.rxjava3.core.Observer
import app.ui2.ValueChangeListener
import strings.StringDecoder
import io.reactivex.rxjava3.disposables.Disposable
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class ObjectWrapper : EditorPresenter, ValueChangeListener, Observer<Any> {
    // Wrapped object; its type depends on the constructor used.
    @JvmField
    var value: Any? = null

    /**
     * Chooses the wrapped object from n: 10 gives an AtomicInteger starting at 0, 23 a new
     * PaywallConfig, 13 a HashMap, and any other value, e.g. 5, an ArrayList; flag is not read.
     */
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

    /**
     * Leaves value null, so every method that casts value throws until value is assigned through
     * the field.
     */
    constructor()

    companion object {
        @JvmStatic
        fun obtainCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean): ObjectWrapper {
            // Wraps accessibility info for one cell of a collection; the heading argument is
            // always passed as false.
            return ObjectWrapper(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected))
        }
    }

    /**
     * Hides the preview and schedules a redraw of the collage; value must be a CollageActivity.
     */
    override fun onClose() {
        (value as CollageActivity).setPreviewFragmentVisible(false)
        (value as CollageActivity).collageView.postInvalidate()
    }

    override fun onSubscribe(subscription: Disposable) {
        (value as HomeActivity).logTag
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    /**
     * Applies an edited bitmap and its effect settings to the selected collage shape, then hides
     * the image preview fragment. A selectedShape below 0 means no shape is selected, so both
     * state updates are skipped but the preview is still hidden and the view redrawn.
     */
    override fun onResult(bitmap: Bitmap, params: EffectSettings) {
        val collageActivity = value as CollageActivity
        val view = collageActivity.collageView
        if (bitmap == null) {
            view.javaClass
        } else if (view.selectedShape >= 0) {
            view.work.states.setShapeBitmap(view.selectedShape, bitmap)
            (view.shapes[view.selectedShape] as CollageShape).javaClass
        }
        val currentView = collageActivity.collageView
        if (currentView.selectedShape >= 0) {
            val states: CollageShapeStates = currentView.work.states
            val index = currentView.selectedShape
            // Stores a new EffectSettings built from params under the selected shape's index,
            // alongside the bitmap set above.
            states.setShapeBitmapParameter(index, EffectSettings(params))
        }
        collageActivity.collageView.postInvalidate()
        val q = collageActivity.supportFragmentManager
        q.javaClass
        val transaction = q.beginTransaction()
        // The !! throws if the activity has no preview fragment, so the transaction is never
        // committed in that case.
        transaction.hide(collageActivity.imagePreviewFragment!!)
        transaction.commit()
        collageActivity.collageView.postInvalidate()
    }

    /**
     * Maps slider progress to letter spacing in hundredths, e.g. progress 25 becomes 0.25f, which
     * is written into the extra panel's value text and reported to the dialog's listener. Any
     * exception is caught and dropped, so a failure part way leaves the later steps undone.
     */
    override fun onValueChanged(progress: Int) {
        val dialog = value as TextEditDialog
        try {
            dialog.model.textAttrs.letterSpacing = progress / 100.0f
            (dialog.binding.extraPanel as ExtraPanelBinding).letterSpacingValue.setText("" + dialog.model.textAttrs.letterSpacing)
            dialog.listener.notifyChanged()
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

    /**
     * Opens the editor that matches the selected artwork item: stickers get the adjust fragment
     * and text items the item dialog. A negative currentItemIndex means nothing is selected and
     * returns early; other item types do nothing.
     */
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

    /**
     * Replaces the stored secondary callback; value must be a PaywallConfig, as made by the
     * constructor with n 23.
     */
    fun setSecondaryAction(action: Function0<Unit>) {
        (value as PaywallConfig).secondaryAction = action
    }

    /**
     * Replaces the stored primary callback on the wrapped PaywallConfig.
     */
    fun setPrimaryAction(action: Function0<Unit>) {
        (value as PaywallConfig).primaryAction = action
    }

    /**
     * Records the chosen plan on the config and logs it with this class's simple name as the tag.
     */
    fun setSelectedPlan(plan: Plan) {
        val config = value as PaywallConfig
        config.selectedPlan = plan
        Log.d(ObjectWrapper::class.java.simpleName, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + config.selectedPlan)
    }
}
