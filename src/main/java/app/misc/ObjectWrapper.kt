package app.misc

import android.graphics.Bitmap
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView
import androidx.appcompat.widget.l1_2
import androidx.appcompat.widget.t1_2
import artwork.ArtworkListener
import artwork.ImageLayer
import artwork.TextLayer
import billing.ProductQuery
import bindings.TextOptionsBinding
import boundary.BoundaryCaster
import app.collage.listeners.CollageShape
import com.google.android.gms.internal.play_billing.zzco
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.basic.activity.HomeActivity
import com.belralin.app.collagex.CollageActivity
import com.belralin.app.collagex.model.CollageShapeStates
import coroutine.Resumable
import database.Connection
import database.ConnectionFactory
import driver.DriverConnection
import executor.TaskExecutor
import factory.ObjectFactory
import flow.AtomicState
import flow.DataFlow
import flowinternal.Symbols
import header.EndOfStreamException
import header.HeaderReader
import imageedit.ImageEditListener
import logging.CompletionListener
import logging.Logger
import paywall.PaywallConfig
import paywall.Plan
import product.ProductEntry
import rx.ResultObserver
import shape.ShapeParams
import slider.ValueListener
import sqlite.OpenHelper
import store.PreferenceStore
import strings.StringDecoder
import subscriptions.Subscription
import text.TextSpacingPanel
import transforms.UpdateBlock
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

class ObjectWrapper : ObjectFactory, HeaderReader, ImageEditListener, ValueListener, CompletionListener, PreferenceStore, l1_2,
    ArtworkListener, ResultObserver, ConnectionFactory {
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

    constructor(openHelper: OpenHelper) {
        value = openHelper
    }

    constructor(delegate: PreferenceStore) {
        value = delegate
    }

    constructor(value: Any?) {
        this.value = value
    }

    constructor(byteBuffer: ByteBuffer) {
        value = byteBuffer
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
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

    override fun onSubscribe(subscription: Subscription) {
        (value as HomeActivity).logTag
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
    }

    override fun skip(count: Long): Long {
        val byteBuffer = value as ByteBuffer
        val intValue = Math.min(byteBuffer.remaining().toLong(), count).toInt()
        (byteBuffer as Buffer).position(byteBuffer.position() + intValue)
        return intValue.toLong()
    }

    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        return BoundaryCaster.cast(
            WebViewProviderBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface
    }

    @Throws(EndOfStreamException::class)
    override fun readUInt16(): Int {
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    override fun update(transform: Function2<Any?, Any?, Any?>, continuation: Resumable): Any? {
        return (value as PreferenceStore).update(UpdateBlock(transform, null), continuation)
    }

    override fun create(): Any {
        val holder = value as t1_2
        val firstExecutor = holder.a as TaskExecutor
        val firstListener = holder.e as JobListener
        val secondListener = holder.f as JobListener
        val secondExecutor = holder.b as TaskExecutor
        val thirdExecutor = holder.c as TaskExecutor
        val fourthExecutor = holder.d as TaskExecutor
        val writer = holder.g as DataWriter
        return JobSetup(firstExecutor, secondExecutor, thirdExecutor, fourthExecutor, firstListener, secondListener, writer)
    }

    override fun open(fileName: String): Connection {
        return DriverConnection((value as OpenHelper).openDatabase())
    }

    override fun getData(): DataFlow {
        return (value as PreferenceStore).getData()
    }

    override fun getStatics(): StaticsBoundaryInterface? {
        return BoundaryCaster.cast(
            StaticsBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    override fun getSupportedFeatures(): Array<String> {
        return (value as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures()
    }

    @Throws(EndOfStreamException::class)
    override fun readUInt8(): Short {
        val byteBuffer = value as ByteBuffer
        if (byteBuffer.remaining() < 1) {
            throw EndOfStreamException()
        }
        return (byteBuffer.get().toInt() and 0xff).toShort()
    }

    override fun read(count: Int, bytes: ByteArray): Int {
        val byteBuffer = value as ByteBuffer
        val intValue = Math.min(count, byteBuffer.remaining())
        if (intValue == 0) {
            return -1
        }
        byteBuffer.get(bytes, 0, intValue)
        return intValue
    }

    override fun onBitmapSelected(bitmap: Bitmap?, params: ShapeParams?) {
        val collageActivity = value as CollageActivity
        val view = collageActivity.collageView
        if (bitmap == null) {
            view.javaClass
        } else if (view.selectedIndex >= 0) {
            view.collage.getStates().setShapeBitmap(view.selectedIndex, bitmap)
            (view.shapes[view.selectedIndex] as CollageShape).javaClass
        }
        val currentView = collageActivity.collageView
        if (currentView.selectedIndex >= 0) {
            val states: CollageShapeStates = currentView.collage.getStates()
            val index = currentView.selectedIndex
            states.setShapeBitmapParameter(index, ShapeParams(params!!))
        }
        collageActivity.collageView.postInvalidate()
        val q = collageActivity.q()
        q.javaClass
        val transaction = androidx.fragment.app.a_2(q)
        transaction.h(collageActivity.pickerFragment)
        transaction.e(false)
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

    fun build(): ProductQuery {
        if ((value as zzco?) == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val query = ProductQuery()
        query.products = value as zzco
        return query
    }

    fun incrementVersions(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) {
            return
        }
        // Retries until the updated version array is swapped in atomically.
        do {
            val state = value as AtomicState
            var current = state.getValue()
            val versions = current as IntArray
            val length = versions.size
            val updated = IntArray(length)
            var i = 0
            while (i < length) {
                updated[i] =
                    if (tableIds.contains(i)) versions[i] + 1 else versions[i]
                i++
            }
            val nullMarker = Symbols.nullMarker
            if (current == null) {
                current = nullMarker
            }
        } while (!state.compareAndSet(current, updated))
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
            if (activity.artworkView.getCurrentItemIndex() < 0) return
            when (activity.artworkView.getCurrentItem()) {
                is ImageLayer -> activity.onImageLayerSelected()

                is TextLayer -> activity.onTextLayerSelected()
            }
        }
    }

    fun setSecondaryAction(action: Function0<Unit>) {
        (value as PaywallConfig).secondaryAction = action
    }

    fun setPrimaryAction(action: Function0<Unit>) {
        (value as PaywallConfig).primaryAction = action
    }

    fun setProductList(arrayList: ArrayList<*>) {
        if (arrayList.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val hashSet = HashSet<Any?>()
        val iterator = arrayList.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next() as ProductEntry
            if ("play_pass_subs" != entry.productType) {
                hashSet.add(entry.productType)
            }
        }
        if (hashSet.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        value =
            zzco.zzk(arrayList)
    }

    fun setSelectedPlan(plan: Plan) {
        val config = value as PaywallConfig
        config.selectedPlan = plan
        val logger = Logger.INSTANCE
        Logger.log(logger, StringDecoder.decode(byteArrayOf(), byteArrayOf()) + config.selectedPlan)
    }
}
