package app.editor.bridge

import adjust.AdjustItem
import adjust.AdjustPanel
import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.widget.Toast
import androidx.appcompat.widget.o0_2
import androidx.profileinstaller.ProfileInstallReceiver
import animation.AnimationFactory
import animation.AnimationResult
import cache.SizedCache
import cachekey.KeyUpdater
import colors.ColorMixFragment
import com.bumptech.glide.c_2
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.belralin.app.db.entity.WorkEntity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.editor.feature.effect.drip.DripLayout
import compat.ContentInfoWrapper
import contentinfo.ContentApi31
import contentinfo.ContentBuilder
import contentinfo.ContentPayload
import databinding.EditorBinding
import databinding.PaddingPanelBinding
import drawable.DrawableResource
import drip.DripListener
import effects.EffectListener
import filter.FilterPanel
import filtertext.FilterText
import gpu.FilterImageView
import helpers.AppUtils
import inputcontent.InputContentApi25
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import com.android.billingclient.api.ProductDetails
import logging.AnimationLogger
import net.FetchClient
import org.wysaid.nativePort.CGENativeLibrary
import profile.ResultCallback
import shared.ActionCallback
import shared.InputContentHolder
import shared.ResourceHolder
import shared.TaskRunnable
import slider.SlideListener
import sqlite.HelperCallback
import sqlite.HelperConfig
import sqlite.OpenHelper
import sqlite.OpenHelperFactory
import sqliteframework.DefaultOpenHelper
import statement.SqlStatement
import sticker.Sticker
import sticker.StickerListener
import stickeredit.StickerEditDialog
import stickertext.TextSticker
import strings.StringDecoder
import tasks.TaskListener
import transcode.TranscodeOptions
import transcode.Transcoder
import base.HostActivity
import update.UpdateCallback
import update.UpdateHelper
import widgets.ValueListener

/**
 * 多用途回调适配器：按 [kind] 区分用途，[target] 为所操作的对象。
 */
public class EditorCallbackAdapter : Transcoder, ContentBuilder, ResultCallback, OpenHelperFactory, ValueListener,
    StickerListener, KeyUpdater, SlideListener, o0_2, DripListener, TaskListener, UpdateCallback, EffectListener {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any?

    constructor(kind: Int) : this(
        when (kind) {
            3 -> ByteBuffer.allocate(8)
            22 -> null
            2 -> SizedCache(500L)
            else -> ArrayDeque<Any>()
        },
        kind
    )

    constructor(data: ClipData, flags: Int) {
        this.kind = 5
        this.target = ContentApi31.createBuilder(data, flags)
    }

    constructor(uri: Uri?, description: ClipDescription?, linkUri: Uri?) {
        this.kind = 7
        if (Build.VERSION.SDK_INT >= 25) {
            this.target = InputContentApi25(uri, description, linkUri)
        } else {
            this.target = InputContentHolder(uri, 8, description, linkUri)
        }
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(cache: AnimationCache?, fetchClient: FetchClient?) {
        this.kind = 0
        this.target = cache
    }

    override fun transcode(parent: ResourceHolder?, target: TranscodeOptions?): ResourceHolder? {
        if (parent == null) {
            return null
        }

        val res = this.target as Resources
        return DrawableResource(res, parent)
    }

    override fun onResult(resultCode: Int, data: Serializable?) {
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            val e = data as Throwable?
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun build(): ContentPayload? {
        val value = (this.target as ContentInfo.Builder).build()
        return ContentPayload(ContentInfoWrapper(value))
    }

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

    override fun onUpdateInfo(
        isUpdateAvailable: Boolean,
        isImmediateUpdateAllowed: Boolean,
        updateInfo: AppUpdateInfo?
    ) {
        if (updateInfo != null) {
            UpdateHelper.startUpdate(1, updateInfo, this.target as HostActivity)
        }
    }

    override fun setSourceFlag(flags: Int) {
        val builder = this.target as ContentInfo.Builder
        ContentApi31.setFlags(builder, flags)
    }

    override fun showToast() {
        val layout = this.target as DripLayout
        Toast.makeText(layout, layout.getString(2131886284), 0).show()
    }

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

    override fun applyIntensity(progress: Int) {
        when (kind) {
            12 -> {
                val filterImageProcessor4 = target as AdjustPanel
                val stack = filterImageProcessor4.adjustConfig
                val previewMap = (stack.items as ArrayList<*>).get(stack.selectedIndex) as AdjustItem
                val degree = Math.abs(progress + 50).toFloat()
                val maxValue = previewMap.maxValue
                val minValue = previewMap.minValue
                previewMap.value = (maxValue - (maxValue + minValue) / 2.0f) / 50.0f * degree + minValue
                val partial = filterImageProcessor4.activity.adjustPreview
                val config = filterImageProcessor4.adjustConfig.toConfigString()
                (partial.d as FilterImageView).setFilterWithConfig(config)
            }

            else -> {
                ((target as FilterPanel).editorActivity.viewBinding as EditorBinding)
                    .photoEditorView.setFilterIntensity(progress / 100f)
            }
        }
    }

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
        val transparentBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        transparentBitmap.setPixels(transparentBitmapPixels, 0, width, 0, 0, width, height)

        editor.resultBitmap = c_2.D(editor.originalBitmap, transparentBitmap, width, height)
        editor.resultBitmap = AppUtils.scaleBitmap(
            result,
            editor.resultBitmap.width,
            editor.resultBitmap.height,
            false
        )
        editor.runOnUiThread(TaskRunnable(this, 20))
    }

    override fun updatePaddingWidth(i: Int) {
        val dialog = target as StickerEditDialog
        try {
            val stringValue = i.toString()
            (dialog.binding.paddingPanel as PaddingPanelBinding).paddingValue.text = stringValue
            dialog.content.view.setPaddingWidth(i)
            dialog.listener.onChanged()
        } catch (exception: java.lang.Exception) {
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
        val mimeType = mimeType ?: "application/json"
        val asZip = mimeType.contains("application/zip") || mimeType.contains("application/x-zip") || mimeType.contains(
            "application/x-zip-compressed"
        ) || content!!.split("\\?".toRegex())[0].endsWith(".lottie")
        val cacheType: CacheFileType
        val result: AnimationResult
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
            AnimationLogger.debug()
            cacheType = CacheFileType.GZIP
            result = if (cacheKey != null) {
                val file = (target as AnimationCache).writeTempFile(content, contentInputStream, cacheType)
                AnimationFactory.fromJsonStream(GZIPInputStream(FileInputStream(file)), content)
            } else {
                AnimationFactory.fromJsonStream(GZIPInputStream(contentInputStream), null)
            }
        } else {
            AnimationLogger.debug()
            cacheType = CacheFileType.JSON
            result = if (cacheKey != null) {
                val file = (target as AnimationCache).writeTempFile(content, contentInputStream, cacheType)
                AnimationFactory.fromJsonStream(FileInputStream(file.absolutePath), content)
            } else {
                AnimationFactory.fromJsonStream(contentInputStream, null)
            }
        }
        if (cacheKey != null && result.value != null) {
            val fileName = AnimationCache.fileName(content, cacheType, true)
            val parent = File((target as AnimationCache).cacheDir(), fileName)
            val file = File(parent.getAbsolutePath().replace(".temp", ""))
            val success = parent.renameTo(file)
            file.toString()
            AnimationLogger.debug()
            if (!success) {
                AnimationLogger.warning("Unable to rename cache file " + parent.absolutePath + "" + file.absolutePath + ".")
            }
        }
        return result
    }

    override fun applyFilterSelection() {
        val binding = target as ColorMixFragment
        val value: String = when (binding.modeGroup.checkedRadioButtonId) {
            2131362835 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.firstSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.secondSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                FilterText.appendDecoded(byteArrayOf(), byteArrayOf(), builder)
            }

            2131362176 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.firstSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.secondSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                FilterText.appendDecoded(byteArrayOf(), byteArrayOf(), builder)
            }

            2131361915 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.firstSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.secondSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                FilterText.appendDecoded(byteArrayOf(), byteArrayOf(), builder)
            }

            2131362688 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.firstSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.secondSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                FilterText.appendDecoded(byteArrayOf(), byteArrayOf(), builder)
            }

            2131363324 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.firstSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.secondSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                FilterText.appendDecoded(byteArrayOf(), byteArrayOf(), builder)
            }

            2131362044 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.firstSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.secondSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                FilterText.appendDecoded(byteArrayOf(), byteArrayOf(), builder)
            }

            2131363313 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.firstSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.secondSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                FilterText.appendProgress(binding.thirdSlider, 100.0f, builder)
                FilterText.appendDecoded(byteArrayOf(), byteArrayOf(), builder)
            }

            else -> ""
        }
        if (binding.isAdded) {
            if (binding.previewBitmap == null) {
                binding.previewBitmap = binding.loadPreview(binding.previewImage)
            }
            val preview = binding.previewBitmap
            if (preview != null) {
                binding.previewImage.setImageBitmap(
                    CGENativeLibrary.filterImage_MultipleEffects(
                        preview,
                        value,
                        binding.firstSlider.progressFloat / 200.0f
                    )
                )
            }
        }
    }

    // Kind 22 (billing): the first offer of the subscription with a free phase (a trial), or null
    fun findFirstHiddenLayer(): ProductDetails.SubscriptionOfferDetails? {
        val node = target as ProductDetails
        val hidden = node.subscriptionOfferDetails ?: return null
        var j = 0
        while (j < hidden.size) {
            val node2 = hidden.get(j) as ProductDetails.SubscriptionOfferDetails
            for (timelineIndex in 0..<node2.pricingPhases.pricingPhaseList.size) {
                val timeline = node2.pricingPhases.pricingPhaseList.get(timelineIndex) as ProductDetails.PricingPhase
                if (timeline.priceAmountMicros == 0L) {
                    return node2
                }
            }
            j++
        }
        return null
    }

    // Kind 22 (billing): the index of that offer, or -1
    fun indexOfFirstHiddenLayer(): Int {
        val node = target as ProductDetails
        val offers = node.subscriptionOfferDetails ?: return -1
        var j = 0
        while (j < offers.size) {
            val node2 = offers.get(j) as ProductDetails.SubscriptionOfferDetails
            for (timelineIndex in 0..<node2.pricingPhases.pricingPhaseList.size) {
                val timeline = node2.pricingPhases.pricingPhaseList.get(timelineIndex) as ProductDetails.PricingPhase
                if (timeline.priceAmountMicros == 0L) {
                    return j
                }
            }
            j++
        }
        return -1
    }

    fun handleStickerAction(content: Sticker?) {
        val bundle = Bundle()
        bundle.putString(
            StringDecoder.decode(byteArrayOf(), byteArrayOf()),
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        AppUtils.logEvent(
            bundle,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        if (content is TextSticker) {
            val binding = target as PhotoEditorActivity
            (binding.viewBinding as EditorBinding).photoEditorView.setHandlingSticker(null)
            val v = content.editContent
            val dialog = StickerEditDialog()
            dialog.content = v
            dialog.show(binding.editorFragmentManager(), StickerEditDialog.TAG)
            val callback = ActionCallback(19, this, content)
            binding.textEditCallback = callback
            dialog.listener = callback
        }
    }
}
