// Library part of the merged class app.editor.bridge.EditorCallbackAdapter, kept out of the build (build/kept-out.txt).
// These members belong to libraries, not to the app: androidx.core's ContentInfoCompat builder for API 31
// (the ClipData constructor, kind 5, with build, setUri, setExtras, setSourceFlag) and InputContentInfoCompat
// (the Uri constructor, kind 7), Glide's BitmapDrawable transcoder (transcode) and ObjectKey-style signature
// (updateDigest, over the kind-3 ByteBuffer), profileinstaller's ProfileInstallReceiver result (onResult),
// the SQLite framework open-helper factory (buildDatabase), Room's generated insert binding for WorkEntity
// (bindWorkEntity; the app stores works through app.data.WorkDao instead) and Lottie's NetworkFetcher
// (the AnimationCache constructor, kind 0, and parseAnimation). They are written against those libraries'
// internals under shrunk or invented names (Transcoder, ResourceHolder, ContentBuilder, ContentApi31,
// HelperConfig, SqlStatement, AnimationCache, AnimationFactory...), or libraries that aren't served
// (Room, sqlite-framework), so they are kept here verbatim. In the class itself EditorCallbackAdapter
// implemented Transcoder, ContentBuilder, ResultCallback, OpenHelperFactory and KeyUpdater for them;
// those supertypes went with them.
package app.editor.bridge

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.view.ContentInfo
import androidx.profileinstaller.ProfileInstallReceiver
import animation.AnimationFactory
import animation.AnimationResult
import cache.SizedCache
import cachekey.KeyUpdater
import com.belralin.app.db.entity.WorkEntity
import compat.ContentInfoWrapper
import contentinfo.ContentApi31
import contentinfo.ContentBuilder
import contentinfo.ContentPayload
import drawable.DrawableResource
import inputcontent.InputContentApi25
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.Buffer
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import logging.AnimationLogger
import net.FetchClient
import profile.ResultCallback
import shared.InputContentHolder
import shared.ResourceHolder
import sqlite.HelperCallback
import sqlite.HelperConfig
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import sqliteframework.DefaultOpenHelper
import statement.SqlStatement
import transcode.TranscodeOptions
import transcode.Transcoder

// members of EditorCallbackAdapter:
    constructor(data: ClipData, flags: Int) {
        // Kind 5 holds a ContentInfo.Builder made from the clip and flags. build, setUri,
        // setExtras and setSourceFlag all cast target to that builder, so they work only on an
        // adapter made by this constructor.
        this.kind = 5
        this.target = ContentApi31.createBuilder(data, flags)
    }

    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        this.kind = 7
        // From API 25 the values go into InputContentApi25; below that, InputContentHolder
        // receives the same uri, description and link uri.
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = InputContentApi25(uri, description, linkUri)
        } else {
            this.target = InputContentHolder(uri, 8, description, linkUri)
        }
    }

    constructor(cache: AnimationCache?, fetchClient: FetchClient?) {
        // Kind 0 keeps the AnimationCache that parseAnimation writes its temp files into and
        // renames them in.
        this.kind = 0
        this.target = cache
    }

    /**
     * A null resource gives null; any other is wrapped in a DrawableResource over the Resources
     * held in target. The TranscodeOptions parameter is named target, so the field has to be
     * reached as this.target.
     */
    override fun transcode(parent: ResourceHolder?, target: TranscodeOptions?): ResourceHolder? {
        if (parent == null) {
            return null
        }

        val res = this.target as Resources
        return DrawableResource(res, parent)
    }

    /**
     * Every result code ends in setResultCode on the ProfileInstallReceiver held in target.
     */
    override fun onResult(resultCode: Int, data: Serializable?) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val e = data as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    /**
     * Builds the platform ContentInfo and wraps it twice, first in ContentInfoWrapper and then in
     * ContentPayload.
     */
    override fun build(): ContentPayload? {
        val value = (this.target as ContentInfo.Builder).build()
        return ContentPayload(ContentInfoWrapper(value))
    }

    /**
     * Feeds the buffer, then the bytes of the Long value, to the digest. The ByteBuffer in target
     * is locked while its position is reset to 0 and the long is written, so two calls don't
     * interleave in it; array() then passes the whole backing array.
     */
    override fun updateDigest(buffer: ByteArray, value: Any, messageDigest: MessageDigest) {
        val longValue = value as Long
        messageDigest.update(buffer)
        synchronized(this.target as ByteBuffer) {
            (this.target as Buffer).position(0)
            messageDigest.update((target as ByteBuffer).putLong(longValue).array())
        }
    }

    override fun setUri(uri: Uri?) {
        val builder = this.target as ContentInfo.Builder
        ContentApi31.setLinkUri(builder, uri)
    }

    override fun setExtras(extras: Bundle?) {
        val builder = this.target as ContentInfo.Builder
        ContentApi31.applyExtras(builder, extras)
    }

    override fun setSourceFlag(flags: Int) {
        val builder = this.target as ContentInfo.Builder
        ContentApi31.setFlags(builder, flags)
    }

    /**
     * A null request throws at the !! check, and a missing callback or a null or empty name throws
     * IllegalArgumentException. The request is then rebuilt with true as the fourth HelperConfig
     * argument, and the helper is made from the rebuilt config's context, name, callback and
     * useNoBackupDirectory.
     */
    override fun buildDatabase(request: HelperConfig?): OpenHelper? {
        val context = this.target as Context
        val callback = request!!.callback as HelperCallback?
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        val name = request.name as String?
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        val configuration = HelperConfig(context, name, callback, true)
        val configContext = configuration.context as Context
        val useNoBackupDirectory = configuration.useNoBackupDirectory
        val configName = configuration.name as String?
        val configCallback = configuration.callback as HelperCallback?
        return DefaultOpenHelper(configContext, configName, configCallback, useNoBackupDirectory)
    }

    /**
     * Binds one WorkEntity to placeholders 1 to 13 in column order, which must match the insert
     * statement. id and workType bind NULL when absent, and workType is stored as its enum
     * ordinal, so the second constant binds 1.
     */
    fun bindWorkEntity(statement: SqlStatement, value: Any) {
        val workEntity = value as WorkEntity
        val id = workEntity.id
        if (id == null) {
            statement.bindNull(1)
        } else {
            statement.bindLong(1, id.toLong())
        }
        statement.bindString(2, workEntity.name)
        val workType = workEntity.workType
        if (workType == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, workType.ordinal.toLong())
        }
        // width, height and state bind as longs; createTime and updateTime bind their time value,
        // or NULL when absent.
        statement.bindLong(4, workEntity.width.toLong())
        statement.bindLong(5, workEntity.height.toLong())
        statement.bindString(6, workEntity.path)
        statement.bindString(7, workEntity.thumbnail)
        statement.bindString(8, workEntity.templateId)
        statement.bindString(9, workEntity.templateName)
        statement.bindString(10, workEntity.description)
        statement.bindLong(11, workEntity.state.toLong())
        val createTime = workEntity.createTime
        if (createTime != null) {
            statement.bindLong(12, createTime.time)
        } else {
            statement.bindNull(12)
        }
        val updateTime = workEntity.updateTime
        if (updateTime != null) {
            statement.bindLong(13, updateTime.time)
        } else {
            statement.bindNull(13)
        }
    }

    @Throws(IOException::class)
    fun parseAnimation(
        context: Context?,
        content: String?,
        contentInputStream: InputStream?,
        mimeType: String?,
        cacheKey: String?
    ): AnimationResult? {
        // A missing mime type is treated as JSON.
        val mimeType = mimeType ?: "application/json"
        // Zip is chosen when the mime type names a zip type or when the path before any query
        // string ends in .lottie, so anim.lottie?v=2 parses as zip even with a JSON mime type.
        // content must be non-null unless the mime type alone picks zip or gzip.
        val asZip = mimeType.contains("application/zip") || mimeType.contains("application/x-zip") || mimeType.contains(
            "application/x-zip-compressed"
        ) || content!!.split("\\?".toRegex())[0].endsWith(".lottie")
        val cacheType: CacheFileType
        val result: AnimationResult
        // With a cache key, the stream is first written to a temp file named after content rather
        // than cacheKey, and then parsed from that file. Without a cache key, it is parsed
        // straight from the stream and no file is written.
        if (asZip) {
            AnimationLogger.debug()
            cacheType = CacheFileType.ZIP
            result = if (cacheKey != null) {
                val file = (target as AnimationCache).writeTempFile(content, contentInputStream, CacheFileType.ZIP)
                AnimationFactory.fromZipStream(
                    context,
                    ZipInputStream(FileInputStream(file)),
                    content
                )
            } else {
                AnimationFactory.fromZipStream(context, ZipInputStream(contentInputStream), null)
            }
        } else if (mimeType.contains("application/gzip") || mimeType.contains("application/x-gzip") || content!!.split(
                "\\?".toRegex()
            )[0].endsWith("")
        ) {
            // The gzip branch follows the same pattern, wrapping the file or the stream in a
            // GZIPInputStream and parsing it as JSON.
            AnimationLogger.debug()
            cacheType = CacheFileType.GZIP
            result = if (cacheKey != null) {
                val file = (target as AnimationCache).writeTempFile(content, contentInputStream, cacheType)
                AnimationFactory.fromJsonStream(GZIPInputStream(FileInputStream(file)), content)
            } else {
                AnimationFactory.fromJsonStream(GZIPInputStream(contentInputStream), null)
            }
        } else {
            // JSON is the fallback when neither zip nor gzip was chosen.
            AnimationLogger.debug()
            cacheType = CacheFileType.JSON
            result = if (cacheKey != null) {
                val file = (target as AnimationCache).writeTempFile(content, contentInputStream, cacheType)
                AnimationFactory.fromJsonStream(FileInputStream(file.absolutePath), content)
            } else {
                AnimationFactory.fromJsonStream(contentInputStream, null)
            }
        }
        // Only a parse under a cache key that yields a non-null value promotes its file: every
        // .temp is removed from the absolute path, and the file is renamed to that name. A parse
        // without a value leaves the temp file as it is.
        if (cacheKey != null && result.value != null) {
            val fileName = AnimationCache.fileName(content, cacheType, true)
            val parent = File((target as AnimationCache).cacheDir(), fileName)
            val file = File(parent.getAbsolutePath().replace(".temp", ""))
            val success = parent.renameTo(file)
            file.toString()
            AnimationLogger.debug()
            // A failed rename is only logged, and the parsed result is returned either way.
            if (!success) {
                AnimationLogger.warning("Unable to rename cache file " + parent.absolutePath + "" + file.absolutePath + ".")
            }
        }
        return result
    }


// App members of EditorCallbackAdapter from another version of the program, kept out with the library parts:
// nothing creates the adapter for them and the types they need exist nowhere in the tree. The drip screen's
// segmentation result (showToast, applyDripEffect: drip.DripListener, DripLayout.originalBitmap/resultBitmap,
// shared.TaskRunnable kind 20; the drip screen now takes it through callback.TaskCallback kind 17), the
// adjust panel's intensity (kind 12 of applyIntensity: adjust.AdjustPanel/AdjustItem, gpu.FilterImageView,
// PhotoEditorActivity.adjustPreview) and the text-sticker edit action (handleStickerAction:
// stickertext.TextSticker, stickeredit.StickerEditDialog, shared.ActionCallback kind 19).
    override fun showToast() {
        // target must be the DripLayout, which also serves as the Toast's context.
        val layout = this.target as DripLayout
        Toast.makeText(layout, layout.getString(2131886284), 0).show()
    }

    /**
     * Returns at once when the activity is finishing; otherwise it replaces resultBitmap and posts
     * TaskRunnable kind 20 to the UI thread.
     */
    override fun applyDripEffect(result: Bitmap?) {
        val editor = target as DripLayout
        if (editor.isFinishing) {
            return
        }

        val width = editor.originalBitmap.width
        val height = editor.originalBitmap.height
        val pixelCount = width * height
        val sourcePixels = IntArray(pixelCount)
        editor.originalBitmap.getPixels(sourcePixels, 0, width, 0, 0, width, height)
        // 全零像素，得到全透明底图
        val transparentBitmapPixels = IntArray(pixelCount)
        // The transparent bitmap has the original's size, and it is passed with the original and
        // that width and height to c_2.D.
        val transparentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        transparentBitmap.setPixels(transparentBitmapPixels, 0, width, 0, 0, width, height)

        editor.resultBitmap = c_2.D(editor.originalBitmap, transparentBitmap, width, height)
        // The first resultBitmap is used only for its width and height: result goes to
        // AppUtils.scaleBitmap with that size, and the returned bitmap replaces it.
        editor.resultBitmap = AppUtils.scaleBitmap(
            result,
            editor.resultBitmap.width,
            editor.resultBitmap.height,
            false
        )
        editor.runOnUiThread(TaskRunnable(this, 20))
    }

    // kind 12 of applyIntensity(progress: Int):
            12 -> {
                // Sets the selected adjust item's value from progress and reapplies the whole
                // adjust config to the preview as a filter string.
                val filterImageProcessor4 = target as AdjustPanel
                val stack = filterImageProcessor4.adjustConfig
                val previewMap = (stack.items as ArrayList<*>).get(stack.selectedIndex) as AdjustItem
                // For progress from -50 to 50 this maps linearly from minValue to maxValue, since
                // (max - (max + min) / 2) / 50 equals (max - min) / 100. Example: with min -1 and
                // max 1, progress -50 gives -1, 0 gives 0 and 50 gives 1.
                val degree = Math.abs(progress + 50).toFloat()
                val maxValue = previewMap.maxValue
                val minValue = previewMap.minValue
                previewMap.value = (maxValue - (maxValue + minValue) / 2.0f) / 50.0f * degree + minValue
                val partial = filterImageProcessor4.activity.adjustPreview
                val config = filterImageProcessor4.adjustConfig.toConfigString()
                (partial.d as FilterImageView).setFilterWithConfig(config)
            }

    /**
     * An event is logged on every call before the type check, and only a TextSticker opens the
     * edit dialog.
     */
    fun handleStickerAction(content: Sticker?) {
        val bundle = Bundle()
        bundle.putString(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        EventLogger.logEvent(
            bundle,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        if (content is TextSticker) {
            // The editor's handling sticker is cleared before the dialog opens with the sticker's
            // edit content.
            val binding = target as PhotoEditorActivity
            (binding.binding as EditorBinding).photoEditorView.setHandlingSticker(null)
            val v = content.editContent
            val dialog = StickerEditDialog()
            dialog.content = v
            dialog.show(binding.supportFragmentManager, StickerEditDialog.TAG)
            // One ActionCallback of kind 19, carrying this adapter and the sticker, is kept on the
            // activity as textEditCallback and is also set as the dialog's listener.
            val callback = ActionCallback(19, this, content)
            binding.textEditCallback = callback
            dialog.listener = callback
        }
    }
