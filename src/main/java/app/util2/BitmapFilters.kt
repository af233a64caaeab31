package app.util2

import android.content.Context
import android.content.res.Resources
import android.database.SQLException
import android.graphics.Bitmap
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.q1_2
import androidx.appcompat.widget.s1_2
import androidx.concurrent.futures.j_2
import androidx.concurrent.futures.l_2
import androidx.work.o_2
import app.artwork.ArtworkItem
import app.artwork.render.ArtworkRenderer
import app.artwork.render.EmptyEvent
import app.artwork.render.EmptyPoint
import app.background.Background
import app.bitmap.BitmapHolder
import app.bundle.BundleFactory
import app.clicks.NativeAdFragment
import app.collage.CollageShapeAppender
import app.collage.DeferredCompleter
import app.color.ColorFilterHelper
import app.color.TintSpec
import app.common.ClickListener
import app.common.DrawableBackground
import app.common.AspectRatio
import app.coroutines.CompletionCallback
import app.coroutines.CoroutineLauncher
import app.coroutines.DeferredTask
import app.coroutines.FailedResult
import app.coroutines.lambda.CoroutineSuspendState
import app.db.CursorStatement
import app.db.SqlDatabase
import app.editor.eraser.GestureEvent
import app.files.AppFileManager
import app.files.WorkEntityBox
import app.files.WorkEntityKey
import app.helpers.MiscHelpers
import app.io.FileCopier
import app.metadata.MetadataEntry
import app.network.DigestUtil
import strings.StringDecoder
import app.util.CommonHelpers
import app.util2.entry.EncodedEntry
import app.util2.entry.TimedValue
import app.util2.entry.WrappedValue
import app.widget.WebViewLoaderHelper
import com.belralin.app.artwork.model.TArtworkAttrs
import com.belralin.app.db.entity.WorkEntity
import com.google.gson.stream.JsonReader
import P0.k_2
import T4.d0_2
import java.io.Closeable
import java.io.DataInput
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.security.cert.X509Certificate
import java.text.MessageFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import org.wysaid.nativePort.CGEImageHandler

abstract class BitmapFilters {

    companion object {

        @JvmField
        var cachedBitmap: Bitmap? = null

        /**
         * Helper function for simple dp - to - px conversion.
         */
        fun dpToPx(context: Context, dp: Float): Float {
            val density = context.resources.displayMetrics.density
            return dp * density
        }

        /**
         * Returns whether the byte is not a UTF-8 continuation byte.
         */
        fun isNotContinuationByte(b: Byte): Boolean {
            return b > -65
        }

        /**
         * Throws an [SQLException] built from the given error code and optional message.
         */
        fun throwSqlError(code: Int, message: String?) {
            val msgBuilder = StringBuilder()
            msgBuilder.append("Error code: $code")
            if (message != null) {
                msgBuilder.append(", message: $message")
            }
            throw SQLException(msgBuilder.toString())
        }

        fun processWithCge(srcBitmap: Bitmap?): Bitmap? {
            if (MiscHelpers.isInvalid(srcBitmap)) {
                return null
            }
            val result: Bitmap?
            val holder = BitmapHolder.getInstance()
            holder.acquire()
            val imageHandler = CGEImageHandler()
            imageHandler.initWithBitmap(srcBitmap)
            imageHandler.setFilterWithConfig("")
            imageHandler.processFilters()
            result = imageHandler.resultBitmap
            holder.release()
            return result
        }

        fun applyFixedFilter(srcBitmap: Bitmap?): Bitmap? {
            if (MiscHelpers.isInvalid(srcBitmap)) {
                return null
            }
            val result: Bitmap?
            val holder = BitmapHolder.getInstance()
            val imageHandler = CommonHelpers.createImageHandler(holder, srcBitmap)
            val layerValue = "0.8"
            val configTemplate = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            imageHandler.setFilterWithConfig(MessageFormat.format(configTemplate, layerValue))
            imageHandler.processFilters()
            result = imageHandler.resultBitmap
            holder.release()
            return result
        }

        /**
         * Creates a new empty file in the cache directory, or returns null if none could be created.
         */
        fun getTempFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null
            val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                }
            }
            return null
        }

        fun notifyEntityChanged(id: Int?, entity: WorkEntity) {
            if (id != null && id.toInt() >= 0) {
                Z4.e_2.b().e(WorkEntityBox(entity))
            } else {
                Z4.e_2.b().e(WorkEntityKey(entity))
            }
        }

        fun copyRawResource(dest: File, resources: Resources, resId: Int): Boolean {
            var input: InputStream? = null
            return try {
                input = resources.openRawResource(resId)
                copyStreamToFile(dest, input)
            } finally {
                closeQuietly(input)
            }
        }

        fun addExact(x: Long, y: Long): Long {
            val result = x + y
            if ((x xor result) < 0 && (x xor y) >= 0) {
                throw java.lang.ArithmeticException("The calculation caused an overflow: $x + $y")
            }
            return result
        }

        fun safeToInt(value: Long): Int {
            if (Int.MIN_VALUE.toLong() > value || value > Int.MAX_VALUE.toLong()) {
                throw java.lang.ArithmeticException("Value cannot fit in an int: $value")
            }
            return value.toInt()
        }

        fun createColorFilter(color: Int, mode: TintSpec): ColorFilter? {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ColorFilterHelper.toModeObject(mode)?.let { ColorFilterHelper.createFilter(color, it) }
            } else {
                MiscHelpers.toPorterDuffMode(mode)?.let { PorterDuffColorFilter(color, it) }
            }
        }

        fun setTooltipText(view: View, text: CharSequence?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                q1_2.a(view, text)
            } else {
                if (s1_2.p != null && s1_2.p!!.a === view) {
                    s1_2.b(null)
                }
                if (TextUtils.isEmpty(text)) {
                    if (s1_2.v != null && s1_2.v!!.a === view) {
                        s1_2.v!!.a()
                    }
                    view.setOnLongClickListener(null)
                    view.isLongClickable = false
                    view.setOnHoverListener(null)
                } else {
                    s1_2(view, text)
                }
            }
        }

        fun applyIntensityFilter(srcBitmap: Bitmap?, intensity: Float): Bitmap? {
            if (MiscHelpers.isInvalid(srcBitmap)) {
                return null
            }
            val holder = BitmapHolder.getInstance()
            val imageHandler = CommonHelpers.createImageHandler(holder, srcBitmap)
            val configTemplate = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            imageHandler.setFilterWithConfig(
                MessageFormat.format(
                    configTemplate,
                    (intensity / 10.0f).toString()
                )
            )
            imageHandler.processFilters()
            val result: Bitmap?
            result = try {
                imageHandler.resultBitmap
            } catch (ex: Exception) {
                srcBitmap
            }
            holder.release()
            return result
        }

        fun saveBitmapToCache(context: Context, bitmap: Bitmap?): File? {
            return try {
                val cacheDir = context.cacheDir
                val timestamp = System.currentTimeMillis()
                val filename = timestamp.toString() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        Random().nextInt(10000) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val file = File(cacheDir, filename)
                var saved = false
                if (bitmap != null) {
                    try {
                        val fos = FileOutputStream(file)
                        val compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                        fos.close()
                        saved = compressed
                    } catch (e: IOException) {
                        // ignore
                    }
                }
                if (saved) file else null
            } catch (e: Throwable) {
                null
            }
        }

        fun createStrokePaint(thickness: Float, color: Int): Paint? {
            return if (thickness > 0.0f) {
                Paint().apply {
                    this.color = color
                    strokeWidth = thickness
                    style = Paint.Style.STROKE
                    isAntiAlias = true
                }
            } else null
        }

        fun applyPresetFilter(srcBitmap: Bitmap?): Bitmap? {
            if (MiscHelpers.isInvalid(srcBitmap)) {
                return null
            }
            val result: Bitmap?
            val holder = BitmapHolder.getInstance()
            val imageHandler = CommonHelpers.createImageHandler(holder, srcBitmap)
            val configValue = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            imageHandler.setFilterWithConfig(configValue)
            imageHandler.processFilters()
            result = imageHandler.resultBitmap
            holder.release()
            return result
        }

        fun applyPresetFilterAlt(srcBitmap: Bitmap?): Bitmap? {
            if (MiscHelpers.isInvalid(srcBitmap)) {
                return null
            }
            val result: Bitmap?
            val holder = BitmapHolder.getInstance()
            val imageHandler = CommonHelpers.createImageHandler(holder, srcBitmap)
            val configValue = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            imageHandler.setFilterWithConfig(configValue)
            imageHandler.processFilters()
            result = imageHandler.resultBitmap
            holder.release()
            return result
        }

        fun getArtworkPath(entity: WorkEntity): String {
            val dir = AppFileManager.getEntityFile(entity)
            return File(dir, StringDecoder.decode(byteArrayOf(), byteArrayOf())).absolutePath
        }

        fun parseTlsVersion(javaName: String): d0_2 {
            val version = when (javaName.hashCode()) {
                79201641 -> if (javaName == "") d0_2.SSL_3_0 else null
                79923350 -> if (javaName == "") d0_2.TLS_1_0 else null
                -503070503 -> if (javaName == "") d0_2.TLS_1_1 else null
                -503070502 -> if (javaName == "") d0_2.TLS_1_2 else null
                -503070501 -> if (javaName == "") d0_2.TLS_1_3 else null
                else -> null
            }
            return version ?: throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }

        fun asListenableFuture(deferred: DeferredTask): l_2 {
            val completer = j_2()
            completer.c = androidx.concurrent.futures.n()
            val resolver = l_2(completer)
            completer.b = resolver
            completer.a = CollageShapeAppender::class.java
            try {
                val helper = DeferredCompleter(completer, deferred)
                deferred.attach(true, CompletionCallback(helper, 2))
                completer.a = "Deferred.asListenableFuture"
            } catch (exception: Exception) {
                resolver.b.setException(exception)
            }
            return resolver
        }

        fun checkRange(value: ClickListener, minimum: Int, maximum: Int, argumentIndex: Int) {
            if (minimum < maximum || minimum > argumentIndex) {
                val exception = DrawableBackground(value.type(), minimum, maximum, argumentIndex)
                throw exception
            }
        }

        fun readMetadataBlock(buffer: MappedByteBuffer): MetadataEntry {
            val bufferCopy = buffer.duplicate()
            bufferCopy.order(ByteOrder.BIG_ENDIAN)
            bufferCopy.position(bufferCopy.position() + 4)
            val metaBoxCount = bufferCopy.short.toInt() and 0xFFFF
            if (metaBoxCount > 100) {
                throw IOException("Cannot read metadata.")
            }
            bufferCopy.position(bufferCopy.position() + 6)

            var metaboxOffset = -1L
            for (i in 0 until metaBoxCount) {
                val tag = bufferCopy.int
                bufferCopy.position(bufferCopy.position() + 4)
                val offset = bufferCopy.int.toLong() and 4294967295L
                bufferCopy.position(bufferCopy.position() + 4)
                if (/* 'meta' table tag */ 1835365473 == tag) {
                    metaboxOffset = offset
                    break
                }
            }

            if (metaboxOffset != -1L) {
                bufferCopy.position(bufferCopy.position() + (metaboxOffset - bufferCopy.position()).toInt())
                // Skip the 12 bytes before the sub box count.
                bufferCopy.position(bufferCopy.position() + 12)

                val subBoxCount = bufferCopy.int.toLong() and 4294967295L
                for (j in 0 until subBoxCount) {
                    val subBoxHeader = bufferCopy.int
                    val subBoxSize = bufferCopy.int.toLong() and 4294967295L
                    bufferCopy.int

                    if ((/* 'Emji' tag */1164798569 == subBoxHeader || /* 'emji' tag */
                                1701669481 == subBoxHeader)
                    ) {
                        bufferCopy.position((subBoxSize + metaboxOffset).toInt())
                        val outputByteBuffer = MetadataEntry()
                        bufferCopy.order(ByteOrder.LITTLE_ENDIAN)
                        val headerSize = bufferCopy.getInt(bufferCopy.position())
                        val itemCount = bufferCopy.position() + headerSize
                        outputByteBuffer.buffer = bufferCopy
                        outputByteBuffer.position = itemCount
                        outputByteBuffer.offset = itemCount - bufferCopy.getInt(itemCount)
                        outputByteBuffer.count =
                            (outputByteBuffer.buffer as ByteBuffer).getShort(outputByteBuffer.offset).toInt()

                        return outputByteBuffer
                    }
                }
            }

            throw IOException("Cannot read metadata.")
        }

        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun getWebViewProviderFactory(): InvocationHandler {
            val loader: ClassLoader
            if (Build.VERSION.SDK_INT >= 28) {
                loader = WebViewLoaderHelper.getClassLoader()
            } else {
                // Before P, use the class loader of the WebView factory obtained through reflection.
                loader = try {
                    WebView::class.java.getDeclaredMethod("getFactory").let {
                        it.isAccessible = true
                        it.invoke(null)
                    }
                } catch (e: java.lang.NoSuchMethodException) {
                    throw java.lang.RuntimeException(e)
                } catch (e: java.lang.reflect.InvocationTargetException) {
                    throw java.lang.RuntimeException(e)
                } catch (e: java.lang.IllegalAccessException) {
                    throw java.lang.RuntimeException(e)
                }!!.javaClass.classLoader
            }
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader)
                .getDeclaredMethod("createWebViewProviderFactory")
                .invoke(null) as InvocationHandler
        }

        @Throws(IOException::class)
        fun readEntry(input: DataInput, timeSignature: String?): AspectRatio {
            val i = input.readUnsignedByte()
            return when (i) {
                67 -> {
                    val entry = EncodedEntry.read(input, timeSignature)
                    val b = WrappedValue.cacheMask
                    val wrapped = entry
                    WrappedValue(wrapped)
                }

                70 -> {
                    val key = input.readUTF()
                    val start = readDurationMillis(input).toInt()
                    val end = readDurationMillis(input).toInt()
                    val timed = TimedValue(
                        start,
                        end,
                        timeSignature,
                        key
                    )
                    if (timed == AspectRatio.DEFAULT) {
                        AspectRatio.DEFAULT
                    } else timed
                }

                80 -> EncodedEntry.read(input, timeSignature)
                else -> throw IOException("Invalid encoding")
            }
        }

        /**
         * Reads a variable length duration; the top two bits of the first byte select the form.
         *
         * @return The duration in milliseconds.
         */
        @Throws(IOException::class)
        fun readDurationMillis(input: DataInput): Long {
            val firstByte = input.readUnsignedByte()
            val scale: Long
            val value: Long
            when (firstByte shr 6) {
                1 -> {
                    // Minutes, three more bytes follow the first.
                    val high = (firstByte shl 26 shr 2) or (input.readUnsignedByte() shl 16) or
                            (input.readUnsignedByte() shl 8)
                    value = (input.readUnsignedByte() or high).toLong()
                    scale = 60000L
                }

                2 -> {
                    // Seconds, four more bytes follow the first.
                    value = (firstByte.toLong() shl 58 shr 26) or
                            (input.readUnsignedByte() shl 24).toLong() or
                            (input.readUnsignedByte() shl 16).toLong() or
                            (input.readUnsignedByte() shl 8).toLong() or
                            input.readUnsignedByte().toLong()
                    scale = 1000L
                }

                3 -> {
                    // Raw milliseconds as a long.
                    return input.readLong()
                }

                else -> {
                    // Half hours, held in the first byte alone.
                    value = (firstByte shl 26 shr 26).toLong()
                    scale = 1800000L
                }
            }
            return value * scale
        }

        fun toLongArray(input: Serializable?): LongArray? {
            if (input is IntArray) {
                return LongArray(input.size) { i -> input[i].toLong() }
            }
            return if (input is LongArray) {
                input
            } else {
                null
            }
        }

        fun mapFileUri(context: Context, uri: Uri): MappedByteBuffer? {
            try {
                val parcelFileDescriptor =
                    context.contentResolver.openFileDescriptor(uri, "", null) ?: return null
                return parcelFileDescriptor.use { pfd ->
                    FileInputStream(pfd.fileDescriptor).use { fis ->
                        fis.channel.let {
                            it.map(FileChannel.MapMode.READ_ONLY, 0, it.size())
                        }
                    }
                }
            } catch (ex: IOException) {
                return null
            }
        }

        fun newArgsFragment(value: String): NativeAdFragment {
            val fragment = NativeAdFragment()
            fragment.arguments = BundleFactory.toBundle(
                StringDecoder.decode(
                    byteArrayOf(),
                    byteArrayOf()
                ) to value
            )
            return fragment
        }

        fun pinFor(certificate: X509Certificate): String {
            require(certificate is X509Certificate) { "Certificate pinning requires X509 certificates" }
            return "sha256/" + DigestUtil.toByteString(certificate.publicKey.encoded).digest("SHA-256").base64()
        }

        fun prepareArtwork(context: Context, entity: WorkEntity): ArtworkRenderer? {
            try {
                val workTemplate: File = com.bumptech.glide.d_2.v(entity.templateId)
                val dst = AppFileManager.getEntityFile(entity)
                dst.delete()
                dst.mkdirs()
                FileCopier.copy(workTemplate, dst)
                val artworkPath = dst.absolutePath
                val artwork = loadArtworkFromDir(context, artworkPath)
                val box = WorkEntityBox(entity)
                Z4.e_2.b().e(box)
                return artwork
            } catch (t: Throwable) {
                return null
            }
        }

        /**
         * Suppresses layout on the group. Before Q the call is attempted until it first fails with
         * a [NoSuchMethodError], after which it is skipped.
         */
        fun setSuppressLayout(group: ViewGroup, suppress: Boolean) {
            if (Build.VERSION.SDK_INT >= 29) {
                group.suppressLayout(suppress)
            } else if (suppressLayoutSupported) {
                try {
                    group.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    suppressLayoutSupported = false
                }
            }
        }

        /**
         * Rethrows the given throwable if it is a fatal JVM error.
         */
        fun throwIfFatal(throwable: Throwable) {
            if (throwable is VirtualMachineError) {
                throw throwable
            }
            if (throwable is ThreadDeath) {
                throw throwable
            }
            if (throwable is LinkageError) {
                throw throwable
            }
        }

        fun checkArgument(value: Boolean, errorMessage: String?) {
            if (!value) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        /**
         * Throws an [IllegalArgumentException] if the given index is negative.
         */
        fun checkNonNegative(index: Int) {
            if (index < 0) {
                throw IllegalArgumentException()
            }
        }

        fun executeSql(database: SqlDatabase, sql: String) {
            val statement: CursorStatement = database.compileStatement(sql)
            try {
                statement.execute()
            } catch (th: Throwable) {
                try {
                    throw th
                } finally {
                    Background.closeFinally(statement, th)
                }
            }
            Background.closeFinally(statement, null)
        }

        fun checkNotNull(`object`: Any?, errorMessage: String?) {
            if (`object` == null) {
                throw NullPointerException(errorMessage)
            }
        }

        fun saveBitmapAsJpeg(bitmap: Bitmap, targetPath: String?): File {
            if (targetPath == null) {
                return Background.writeBitmap(
                    bitmap,
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    Bitmap.CompressFormat.JPEG
                )
            }
            val saved = Background.writeBitmapTo(
                bitmap,
                FileCopier.fileFor(targetPath),
                Bitmap.CompressFormat.JPEG
            )
            return if (saved) File(targetPath) else Background.writeBitmap(
                bitmap,
                StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                Bitmap.CompressFormat.JPEG
            )
        }

        fun copyStreamToFile(dest: File, input: InputStream): Boolean {
            // Permit disk writes while copying.
            val threadPolicy = StrictMode.allowThreadDiskWrites()
            return try {
                val output = FileOutputStream(dest, false)
                try {
                    val buf = ByteArray(1024)
                    var len: Int
                    while ((input.read(buf).also { len = it }) != -1) {
                        output.write(buf, 0, len)
                    }
                    true
                } finally {
                    closeQuietly(output)
                }
            } catch (e: IOException) {
                e.message
                false
            } finally {
                StrictMode.setThreadPolicy(threadPolicy)
            }
        }

        fun runBlockingSafely(
            coroutine: ArtworkItem,
            receiver: ArtworkItem,
            block: Function2<Any?, Any?, Any?>
        ): Any? {
            var result: Any? = try {
                block.invoke(receiver, coroutine)
            } catch (e: Throwable) {
                FailedResult(false, e)
            }
            if (result === CoroutineSuspendState.COROUTINE_SUSPENDED) return CoroutineSuspendState.COROUTINE_SUSPENDED
            result = coroutine.complete(result)
            if (result === CoroutineLauncher.PENDING) return CoroutineSuspendState.COROUTINE_SUSPENDED
            if (result is FailedResult) throw (result).exception
            return CoroutineLauncher.unbox(result)
        }

        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }

        fun newProxyInstance(c: Class<*>, handler: InvocationHandler?): Any? {
            return if (handler == null) {
                null
            } else c.cast(
                Proxy.newProxyInstance(
                    BitmapFilters::class.java.classLoader,
                    arrayOf<Class<*>>(c),
                    handler
                )
            )
        }

        fun loadArtworkFromDir(context: Context, artworkFolder: String): ArtworkRenderer {
            try {
                val filename = StringDecoder.decode(
                    byteArrayOf(), byteArrayOf()
                )
                val attrsFile = File(artworkFolder, filename)
                val gson = AppFileManager.getGson()
                val reader = JsonReader(FileReader(attrsFile))
                val attrs: TArtworkAttrs = gson.fromJson(reader, TArtworkAttrs::class.java)
                return ArtworkRenderer(context, artworkFolder, attrs)
            } catch (e: Throwable) {
                val renderer = ArtworkRenderer()
                renderer.items = ArrayList()
                renderer.point = EmptyPoint()
                renderer.event = EmptyEvent()
                renderer.folderPath = artworkFolder
                renderer.attrs = TArtworkAttrs(1024f, 1280f)
                renderer.initialize()
                renderer.attach(context)
                renderer.prepare(context)
                return renderer
            }
        }

        @JvmField
        var suppressLayoutSupported = true
    }

    abstract fun setEnabledState(enabled: Boolean)

    abstract fun bindView(view: View, event: GestureEvent)

    open fun onSuppressLayoutChanged(suppress: Boolean) {}

    abstract fun onRequest(event: GestureEvent)

    open fun enqueue(request: o_2) {
        val workRequests = Collections.singletonList(request)
        val wmImpl: k_2 = this as k_2
        if (workRequests.isEmpty()) {
            throw java.lang.IllegalArgumentException(("enqueue needs at least one WorkRequest."))
        }
        val continuation = P0.e_2(wmImpl, workRequests)
        if (!continuation.h) {
            val runnable = Y0.d_2(continuation)
            wmImpl.f.l(runnable)
        } else {
            val logger = androidx.work.n.d()
            TextUtils.join(", ", continuation.f)
            logger.g()
        }
    }

}
