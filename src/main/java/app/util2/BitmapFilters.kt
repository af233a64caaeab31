/*
 * Static helpers, reached through the companion object of an abstract class whose subclasses
 * supply an enabled-state setter and may react to layout suppression. The filter methods share one
 * sequence: reject an invalid bitmap, get the shared BitmapHolder, build a CGEImageHandler, set a
 * config string, process, read the result, then release the handler before the holder. The file
 * helpers create cache files, copy streams and resources, and write bitmaps. prepareArtwork copies
 * a template into an entity folder, loads it with loadArtworkFromDir and posts a WorkEntityBox on
 * the EventBus. The companion flag suppressLayoutSupported is shared by every caller of
 * setSuppressLayout.
 */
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
import androidx.appcompat.widget.TooltipCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.artwork.render.ArtworkRenderer
import app.artwork.render.EmptyEvent
import app.artwork.render.EmptyPoint
import app.background.Background
import imaging.BitmapHolder
import app.bundle.BundleFactory
import app.clicks.NativeAdFragment
import app.files.AppFileManager
import app.files.WorkEntityBox
import app.files.WorkEntityKey
import app.data.WorkStore
import app.helpers.MiscHelpers
import app.io.FileCopier
import strings.StringDecoder
import app.util.CommonHelpers
import com.belralin.app.artwork.model.TArtworkAttrs
import com.belralin.app.db.entity.WorkEntity
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import okhttp3.CertificatePinner
import okhttp3.TlsVersion
import org.greenrobot.eventbus.EventBus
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
            // The result is in physical pixels, for example 8 dp on a density of 2.0 gives 16.0.
            val density = context.resources.displayMetrics.density
            return dp * density
        }

        /**
         * Returns whether the byte is not a UTF-8 continuation byte.
         */
        fun isNotContinuationByte(b: Byte): Boolean {
            // Continuation bytes are 0x80 to 0xBF, which as signed bytes are -128 to -65, so 0xBF
            // (-65) gives false and 0xC0 (-64) gives true; ASCII bytes 0 to 127 also give true.
            return b > -65
        }

        /**
         * Throws an [SQLException] built from the given error code and optional message.
         */
        fun throwSqlError(code: Int, message: String?) {
            // The method never returns normally; code 5 with message "busy" throws with the text
            // "Error code: 5, message: busy", and a null message leaves out the message part.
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
            // The holder is prepared before the handler is made and released only after the
            // handler, so this order must stay the same.
            holder.prepare()
            val imageHandler = CGEImageHandler()
            imageHandler.initWithBitmap(srcBitmap)
            imageHandler.setFilterWithConfig("")
            imageHandler.processFilters()
            result = imageHandler.resultBitmap
            imageHandler.release()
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
            // This string is passed to MessageFormat as argument 0 of the decoded template.
            val layerValue = "0.8"
            val configTemplate = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            imageHandler.setFilterWithConfig(MessageFormat.format(configTemplate, layerValue))
            imageHandler.processFilters()
            result = imageHandler.resultBitmap
            imageHandler.release()
            holder.release()
            return result
        }

        /**
         * Creates a new empty file in the cache directory, or returns null if none could be created.
         */
        fun getTempFile(context: Context): File? {
            val cacheDir = context.cacheDir ?: return null
            // The process and thread ids keep names apart between threads, and up to 100 numbered
            // suffixes are tried for each thread.
            val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
            for (i in 0 until 100) {
                val file = File(cacheDir, prefix + i)
                try {
                    // createNewFile is false when the name already exists, so only a file this
                    // call created is returned; an IOException moves on to the next index.
                    if (file.createNewFile()) {
                        return file
                    }
                } catch (e: IOException) {
                }
            }
            // Reached when all 100 names already exist or all fail to be created.
            return null
        }

        fun notifyEntityChanged(id: Int?, entity: WorkEntity) {
            // Zero and positive ids post a WorkEntityBox; a null or negative id posts a
            // WorkEntityKey with the same entity.
            if (id != null && id.toInt() >= 0) {
                EventBus.getDefault().post(WorkEntityBox(entity))
            } else {
                EventBus.getDefault().post(WorkEntityKey(entity))
            }
        }

        fun copyRawResource(dest: File, resources: Resources, resId: Int): Boolean {
            var input: InputStream? = null
            return try {
                // An exception from opening the resource is not caught here and reaches the
                // caller, while copy failures come back as false.
                input = resources.openRawResource(resId)
                copyStreamToFile(dest, input)
            } finally {
                // Runs on every path, so the resource stream is closed even when the copy fails.
                closeQuietly(input)
            }
        }

        fun addExact(x: Long, y: Long): Long {
            val result = x + y
            // Overflow can only happen when both inputs have the same sign and the result's sign
            // differs from x; Long.MAX_VALUE + 1 wraps negative and throws, while 5 + (-7) passes.
            if ((x xor result) < 0 && (x xor y) >= 0) {
                throw java.lang.ArithmeticException("The calculation caused an overflow: $x + $y")
            }
            return result
        }

        fun safeToInt(value: Long): Int {
            // For example 2147483648 (2^31) throws, and 2147483647 converts unchanged.
            if (Int.MIN_VALUE.toLong() > value || value > Int.MAX_VALUE.toLong()) {
                throw java.lang.ArithmeticException("Value cannot fit in an int: $value")
            }
            return value.toInt()
        }

        fun createColorFilter(color: Int, mode: BlendModeCompat): ColorFilter? {
            // The nullable return covers blend modes that the compat helper cannot map on the
            // running API level.
            return BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, mode)
        }

        fun setTooltipText(view: View, text: CharSequence?) {
            TooltipCompat.setTooltipText(view, text)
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
                // If reading the result throws, the unfiltered source bitmap is returned instead,
                // so callers still get an image.
                srcBitmap
            }
            imageHandler.release()
            holder.release()
            return result
        }

        @JvmStatic
        fun saveBitmapToCache(context: Context, bitmap: Bitmap?): File? {
            return try {
                val cacheDir = context.cacheDir
                val timestamp = System.currentTimeMillis()
                // The name joins the current time in milliseconds, a random number from 0 to 9999
                // and two decoded parts, which keeps names distinct between saves in the same
                // millisecond.
                val filename = timestamp.toString() + StringDecoder.decode(byteArrayOf(), byteArrayOf()) +
                        Random().nextInt(10000) + StringDecoder.decode(byteArrayOf(), byteArrayOf())
                val file = File(cacheDir, filename)
                var saved = false
                if (bitmap != null) {
                    try {
                        val fos = FileOutputStream(file)
                        // PNG is lossless, so the quality value of 100 has no effect on the
                        // output.
                        val compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        fos.flush()
                        fos.close()
                        saved = compressed
                    } catch (e: IOException) {
                        // ignore
                    }
                }
                // A null bitmap or a false result from compress returns null; any other Throwable
                // in this block also returns null.
                if (saved) file else null
            } catch (e: Throwable) {
                null
            }
        }

        fun createStrokePaint(thickness: Float, color: Int): Paint? {
            // A thickness of zero or below, and NaN, gives null instead of a Paint.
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
            imageHandler.release()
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
            imageHandler.release()
            holder.release()
            return result
        }

        fun getArtworkPath(entity: WorkEntity): String {
            val dir = AppFileManager.getEntityFile(entity)
            return File(dir, StringDecoder.decode(byteArrayOf(), byteArrayOf())).absolutePath
        }

        fun parseTlsVersion(javaName: String): TlsVersion {
            return TlsVersion.forJavaName(javaName)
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
            // The top two bits of the unsigned first byte choose the form, and its low six bits
            // are the signed high part of the value in the forms that use them.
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
                // An IntArray is widened into a new array, while a LongArray is returned as the
                // same instance; null and any other type give null.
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
                // use closes the descriptor and the stream on return or failure, and the mapped
                // buffer is returned after both are closed.
                return parcelFileDescriptor.use { pfd ->
                    FileInputStream(pfd.fileDescriptor).use { fis ->
                        fis.channel.let {
                            it.map(FileChannel.MapMode.READ_ONLY, 0, it.size())
                        }
                    }
                }
            } catch (ex: IOException) {
                // Only IOException is turned into null; other exceptions from opening or mapping
                // reach the caller.
                return null
            }
        }

        fun newArgsFragment(value: String): NativeAdFragment {
            val fragment = NativeAdFragment()
            // The bundle holds one entry, keyed by a decoded string, with the given value.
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
            return CertificatePinner.pin(certificate)
        }

        fun prepareArtwork(context: Context, entity: WorkEntity): ArtworkRenderer? {
            try {
                // Any Throwable from this sequence returns null, and the WorkEntityBox is then not
                // posted.
                val workTemplate: File = WorkStore.templateDir(entity.templateId)
                val dst = AppFileManager.getEntityFile(entity)
                dst.delete()
                dst.mkdirs()
                FileCopier.copy(workTemplate, dst)
                val artworkPath = dst.absolutePath
                // The artwork is loaded only after the template copy, so it reads the copied files
                // rather than the template.
                val artwork = loadArtworkFromDir(context, artworkPath)
                val box = WorkEntityBox(entity)
                EventBus.getDefault().post(box)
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
                // From API 29 the call is made directly, with no error handling.
                group.suppressLayout(suppress)
            } else if (suppressLayoutSupported) {
                try {
                    group.suppressLayout(suppress)
                } catch (e: NoSuchMethodError) {
                    // After the first failure the shared flag stays false, so later calls before
                    // API 29 do nothing.
                    suppressLayoutSupported = false
                }
            }
        }

        /**
         * Rethrows the given throwable if it is a fatal JVM error.
         */
        @JvmStatic
        fun throwIfFatal(throwable: Throwable) {
            // OutOfMemoryError and StackOverflowError are VirtualMachineErrors and are rethrown;
            // any throwable that is not one of these three kinds returns normally so the caller
            // can handle it.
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
            // Zero passes; the exception has no message.
            if (index < 0) {
                throw IllegalArgumentException()
            }
        }

        fun checkNotNull(`object`: Any?, errorMessage: String?) {
            if (`object` == null) {
                throw NullPointerException(errorMessage)
            }
        }

        fun saveBitmapAsJpeg(bitmap: Bitmap, targetPath: String?): File {
            if (targetPath == null) {
                // With no target path, the bitmap is written through Background.writeBitmap under
                // a decoded name.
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
            // If writing to the target path fails, the same unnamed write is used, so the method
            // returns a File on both paths.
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
                // Opened with append set to false, so an existing destination is overwritten.
                val output = FileOutputStream(dest, false)
                try {
                    val buf = ByteArray(1024)
                    var len: Int
                    // Copies in 1024-byte chunks until read returns -1 at end of stream.
                    while ((input.read(buf).also { len = it }) != -1) {
                        output.write(buf, 0, len)
                    }
                    true
                } finally {
                    // The output is closed before the outer finally restores the thread policy.
                    closeQuietly(output)
                }
            } catch (e: IOException) {
                e.message
                // An IOException from opening, reading or writing gives false; the destination may
                // then be partly written.
                false
            } finally {
                StrictMode.setThreadPolicy(threadPolicy)
            }
        }

        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }

        fun newProxyInstance(c: Class<*>, handler: InvocationHandler?): Any? {
            return if (handler == null) {
                // A null handler gives null without creating a proxy.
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
                // The attributes are read as JSON by Gson from a file with a decoded name inside
                // the artwork folder.
                val attrsFile = File(artworkFolder, filename)
                val gson = Gson()
                val reader = JsonReader(FileReader(attrsFile))
                val attrs: TArtworkAttrs = gson.fromJson(reader, TArtworkAttrs::class.java)
                return ArtworkRenderer(context, artworkFolder, attrs)
            } catch (e: Throwable) {
                // Any failure, such as a missing file or bad JSON, still gives a renderer, built
                // from TArtworkAttrs(1024f, 1280f) with EmptyPoint as frame and EmptyEvent as
                // background.
                val renderer = ArtworkRenderer(context, artworkFolder, TArtworkAttrs(1024f, 1280f))
                renderer.frame = EmptyPoint()
                renderer.background = EmptyEvent()
                return renderer
            }
        }

        @JvmField
        var suppressLayoutSupported = true
    }

    abstract fun setEnabledState(enabled: Boolean)

    /**
     * Default is a no-op, so subclasses override it only when they react to layout suppression.
     */
    open fun onSuppressLayoutChanged(suppress: Boolean) {}

}
