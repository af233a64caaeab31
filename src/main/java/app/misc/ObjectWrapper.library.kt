// Library part of the merged class app.misc.ObjectWrapper, kept out of the build (build/kept-out.txt).
// These members belong to libraries, not to the app, and no app code calls them: Glide's
// DefaultImageHeaderParser ByteBufferReader (ByteBuffer constructor, skip, read, readUInt8, readUInt16),
// androidx.webkit's WebViewProviderFactoryAdapter (createWebView, getStatics, getSupportedFeatures;
// ObjectWrapper implemented the shrunk interface androidx.appcompat.widget.l1_2 for it), a Dagger-style
// transport job factory (create, over the shrunk holder t1_2), Room/SQLite driver connection factory
// (OpenHelper constructor, open), DataStore's delegate (PreferenceStore constructor, update, getData),
// Room InvalidationTracker's version bump (incrementVersions) and Play Billing's
// QueryProductDetailsParams.Builder (setProductList, build, over the internal zzco list). They need those
// libraries' internals (Chromium boundary interfaces, zzco, shrunk holders) or libraries that aren't
// served (Room, DataStore, datatransport, the real Play Billing; the app's billing code uses the stand-in's
// public QueryProductDetailsParams.Builder), so they are kept here verbatim. In the class itself
// ObjectWrapper implemented ObjectFactory, HeaderReader, PreferenceStore, l1_2 and ConnectionFactory
// for them; those supertypes went with them.
package app.misc

import android.webkit.WebView
import androidx.appcompat.widget.l1_2
import androidx.appcompat.widget.t1_2
import billing.ProductQuery
import boundary.BoundaryCaster
import com.google.android.gms.internal.play_billing.zzco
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
import product.ProductEntry
import sqlite.OpenHelper
import store.PreferenceStore
import transforms.UpdateBlock
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

// members of ObjectWrapper:
    constructor(openHelper: OpenHelper) {
        value = openHelper
    }

    constructor(delegate: PreferenceStore) {
        value = delegate
    }

    constructor(byteBuffer: ByteBuffer) {
        value = byteBuffer
        // Big-endian order matches readUInt16, which takes the high byte first.
        byteBuffer.order(ByteOrder.BIG_ENDIAN)
    }

    override fun skip(count: Long): Long {
        val byteBuffer = value as ByteBuffer
        // At most what remains is skipped, so the position never passes the limit; the return is
        // the count actually skipped, which is 0 at the end.
        val intValue = Math.min(byteBuffer.remaining().toLong(), count).toInt()
        (byteBuffer as Buffer).position(byteBuffer.position() + intValue)
        return intValue.toLong()
    }

    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        // The created provider is cast across the boundary to the boundary interface.
        return BoundaryCaster.cast(
            WebViewProviderBoundaryInterface::class.java,
            (value as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface
    }

    @Throws(EndOfStreamException::class)
    override fun readUInt16(): Int {
        // Kotlin evaluates left to right, so the first byte read is the high byte; for example,
        // 0x12 then 0x34 give 0x1234.
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    override fun update(transform: Function2<Any?, Any?, Any?>, continuation: Resumable): Any? {
        return (value as PreferenceStore).update(UpdateBlock(transform, null), continuation)
    }

    override fun create(): Any {
        val holder = value as t1_2
        // JobSetup receives the holder's fields in the order a, b, c, d, e, f, g.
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
        // fileName is not used, and the helper opens its own database.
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
        // The end of data throws instead of returning a sentinel.
        if (byteBuffer.remaining() < 1) {
            throw EndOfStreamException()
        }
        // Masking with 0xff turns a signed byte into 0..255; for example, -1 becomes 255.
        return (byteBuffer.get().toInt() and 0xff).toShort()
    }

    override fun read(count: Int, bytes: ByteArray): Int {
        val byteBuffer = value as ByteBuffer
        val intValue = Math.min(count, byteBuffer.remaining())
        // -1 marks the end only when nothing remains, and a positive result can be smaller than
        // count.
        if (intValue == 0) {
            return -1
        }
        // Bytes are copied from index 0, so the array must hold at least that many.
        byteBuffer.get(bytes, 0, intValue)
        return intValue
    }

    fun build(): ProductQuery {
        // setProductList must have run first.
        if ((value as zzco?) == null) {
            throw IllegalArgumentException("Product list must be set to a non empty list.")
        }
        val query = ProductQuery()
        query.products = value as zzco
        return query
    }

    fun incrementVersions(tableIds: Set<Int>) {
        // An empty set bumps no version, so no swap is tried.
        if (tableIds.isEmpty()) {
            return
        }
        // Retries until the updated version array is swapped in atomically.
        do {
            val state = value as AtomicState
            var current = state.getValue()
            val versions = current as IntArray
            val length = versions.size
            // A new array is built on each try and the current one is never changed in place, so a
            // lost race leaves it intact.
            val updated = IntArray(length)
            var i = 0
            // Each id in the set bumps its slot by one, and ids outside 0..length-1 change
            // nothing.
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

    fun setProductList(arrayList: ArrayList<*>) {
        if (arrayList.isEmpty()) {
            // An empty list is refused before any entry is cast.
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        val hashSet = HashSet<Any?>()
        val iterator = arrayList.iterator()
        while (iterator.hasNext()) {
            // Every entry must be a ProductEntry, or the cast throws.
            val entry = iterator.next() as ProductEntry
            // play_pass_subs entries don't count toward the single-type rule and may mix with one
            // other type.
            if ("play_pass_subs" != entry.productType) {
                hashSet.add(entry.productType)
            }
        }
        // More than one other type is refused; for example, inapp together with subs throws.
        if (hashSet.size > 1) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        value =
            zzco.zzk(arrayList)
    }

