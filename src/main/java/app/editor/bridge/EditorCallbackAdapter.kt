package app.editor.bridge

import adjust.AdjustItem
import adjust.AdjustPanel
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.o0_2
import colors.ColorMixFragment
import com.bumptech.glide.c_2
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.editor.feature.effect.drip.DripLayout
import databinding.EditorBinding
import databinding.PaddingPanelBinding
import drip.DripListener
import effects.EffectListener
import filter.FilterPanel
import filtertext.FilterText
import gpu.FilterImageView
import analytics.EventLogger
import com.bumptech.glide.util.LruCache
import helpers.AppUtils
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import com.android.billingclient.api.ProductDetails
import org.wysaid.nativePort.CGENativeLibrary
import shared.ActionCallback
import shared.TaskRunnable
import slider.SlideListener
import sticker.Sticker
import sticker.StickerListener
import stickeredit.StickerEditDialog
import stickertext.TextSticker
import strings.StringDecoder
import tasks.TaskListener
import base.HostActivity
import update.UpdateCallback
import update.UpdateHelper
import widgets.ValueListener

/**
 * 多用途回调适配器：按 [kind] 区分用途，[target] 为所操作的对象。
 */
public class EditorCallbackAdapter : ValueListener,
    StickerListener, SlideListener, o0_2, DripListener, TaskListener, UpdateCallback, EffectListener {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any?

    constructor(kind: Int) : this(
        when (kind) {
            3 -> ByteBuffer.allocate(8)
            22 -> null
            2 -> LruCache<Any, Any>(500L)
            else -> ArrayDeque<Any>()
        },
        kind
    )

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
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

    override fun showToast() {
        val layout = this.target as DripLayout
        Toast.makeText(layout, layout.getString(2131886284), 0).show()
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
                ((target as FilterPanel).editorActivity.binding as EditorBinding)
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
        EventLogger.logEvent(
            bundle,
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        )
        if (content is TextSticker) {
            val binding = target as PhotoEditorActivity
            (binding.binding as EditorBinding).photoEditorView.setHandlingSticker(null)
            val v = content.editContent
            val dialog = StickerEditDialog()
            dialog.content = v
            dialog.show(binding.supportFragmentManager, StickerEditDialog.TAG)
            val callback = ActionCallback(19, this, content)
            binding.textEditCallback = callback
            dialog.listener = callback
        }
    }
}
