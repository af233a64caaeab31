/*
 * Routes several unrelated callbacks through one class, with kind choosing the behaviour and
 * target holding the object each path casts to. The one-argument constructor picks a default
 * target from kind, while the two-argument one takes a caller-supplied target. An update check
 * starts an update flow through a launcher target, and a value change either edits text padding in
 * a text dialog (kind 10) or sets filter intensity on a filter panel. Seek events rebuild an
 * effect string from a dialog's seek bars and re-render its preview natively, and two scans over a
 * product's subscription offers find the first offer with a free pricing phase.
 */
package app.editor.bridge

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.basic.dispatch.AppUpdateHelper
import app.basic.dispatch.UpdateCoordinator
import app.editor.panel.FilterPanel
import app.text.editor.TextEditDialog
import app.ui2.ValueChangeListener
import app.util.CommonHelpers
import com.android.billingclient.api.ProductDetails
import com.bumptech.glide.util.LruCache
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import databinding.EditorBinding
import databinding.ExtraPanelBinding
import dialog.AdjustDialogFragment
import org.wysaid.nativePort.CGENativeLibrary
import strings.StringDecoder
import java.nio.ByteBuffer
import java.util.ArrayDeque

/**
 * 多用途回调适配器：按 [kind] 区分用途，[target] 为所操作的对象。
 */
public class EditorCallbackAdapter : ValueChangeListener, UpdateCoordinator, OnSeekChangeListener {
    /**
     * Set once in the constructor; only onValueChanged reads it, while the other methods cast
     * target directly without checking it.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and nullable; every method casts it to the type its path expects with a non-null
     * cast, so a null or mismatched target makes that cast throw.
     */
    @JvmField
    var target: Any?

    constructor(kind: Int) : this(
        when (kind) {
            // Default targets by kind: 3 gets an 8-byte ByteBuffer, 22 starts with null so the
            // billing methods need a ProductDetails set before use, 2 gets an LruCache sized 500,
            // and every other kind an empty ArrayDeque.
            3 -> ByteBuffer.allocate(8)
            22 -> null
            2 -> LruCache<Any, Any>(500L)
            else -> ArrayDeque<Any>()
        },
        kind
    )

    /**
     * All construction ends here; the one-argument form delegates to this after choosing a default
     * target.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun onUpdateChecked(
        isUpdateAvailable: Boolean,
        isImmediateUpdateAllowed: Boolean,
        updateInfo: AppUpdateInfo?
    ) {
        // Only a non-null update info starts the flow; neither availability flag is consulted, and
        // mode 1 is passed as is.
        if (updateInfo != null) {
            // target must be the ActivityResultLauncher that receives the update intent.
            AppUpdateHelper.startUpdateFlow(1, updateInfo, this.target as ActivityResultLauncher<IntentSenderRequest>)
        }
    }

    /**
     * Progress goes to text padding for kind 10 and to filter intensity for every other kind,
     * where it is divided by 100, so progress 75 gives intensity 0.75.
     */
    override fun onValueChanged(progress: Int) {
        when (kind) {
            10 -> {
                val dialog = target as TextEditDialog
                // Order is label text, then model padding, then listener notification; an
                // exception at any step is caught here and ends the update without reaching the
                // caller.
                try {
                    val stringValue = progress.toString()
                    (dialog.binding.extraPanel as ExtraPanelBinding).paddingWidthValue.text = stringValue
                    dialog.model.textAttrs.setPaddingWidth(progress)
                    dialog.listener.notifyChanged()
                } catch (exception: java.lang.Exception) {
                }
            }

            else -> {
                ((target as FilterPanel).activity.binding as EditorBinding)
                    .photoEditorView.setFilterIntensity(progress / 100f)
            }
        }
    }

    /**
     * Each seek event recomputes the whole effect and re-renders the preview; seekParams itself is
     * not read.
     */
    override fun onSeeking(seekParams: SeekParams) {
        applyFilterSelection()
    }

    /**
     * Builds a native effect string from the checked radio button of the AdjustDialogFragment
     * target and applies it to the preview; it can also be called directly, not only from
     * onSeeking.
     */
    fun applyFilterSelection() {
        val binding = target as AdjustDialogFragment
        // Each listed button id builds its string in a fresh builder from the size, opacity and
        // blur seek bars, each appended through appendProgressRatio with 100.0f, and the branch's
        // last call yields the value; any other id, including no selection, gives an empty string.
        val value: String = when (binding.modeGroup.checkedRadioButtonId) {
            2131362835 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                CommonHelpers.appendByteArrays(byteArrayOf(), byteArrayOf(), builder)
            }

            2131362176 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                CommonHelpers.appendByteArrays(byteArrayOf(), byteArrayOf(), builder)
            }

            2131361915 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                CommonHelpers.appendByteArrays(byteArrayOf(), byteArrayOf(), builder)
            }

            2131362688 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                CommonHelpers.appendByteArrays(byteArrayOf(), byteArrayOf(), builder)
            }

            2131363324 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                CommonHelpers.appendByteArrays(byteArrayOf(), byteArrayOf(), builder)
            }

            2131362044 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                CommonHelpers.appendByteArrays(byteArrayOf(), byteArrayOf(), builder)
            }

            2131363313 -> {
                val builder = StringBuilder()
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.sizeSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.opacitySeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                builder.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                CommonHelpers.appendProgressRatio(binding.blurSeekBar, 100.0f, builder)
                CommonHelpers.appendByteArrays(byteArrayOf(), byteArrayOf(), builder)
            }

            else -> ""
        }
        // Rendering is skipped while the fragment is not added, leaving the preview as it was.
        if (binding.isAdded) {
            // Capture happens only while no bitmap is cached, and every later render filters that
            // cached bitmap, so repeated seeks start from the same source rather than from the
            // last filtered result shown in previewView.
            if (binding.renderedBitmap == null) {
                binding.renderedBitmap = binding.captureView(binding.previewView)
            }
            val preview = binding.renderedBitmap
            // A null capture leaves the preview unchanged, and the next call tries to capture
            // again.
            if (preview != null) {
                // The third argument is the size bar's progress over 200, so progress 100 gives
                // 0.5.
                binding.previewView.setImageBitmap(
                    CGENativeLibrary.filterImage_MultipleEffects(
                        preview,
                        value,
                        binding.sizeSeekBar.progressFloat / 200.0f
                    )
                )
            }
        }
    }

    // Kind 22 (billing): the first offer of the subscription with a free phase (a trial), or null
    fun findFirstHiddenLayer(): ProductDetails.SubscriptionOfferDetails? {
        // target must be a ProductDetails; a null offer list returns null at once.
        val node = target as ProductDetails
        val hidden = node.subscriptionOfferDetails ?: return null
        // Offers are scanned in list order and each offer's phases in order; the first phase
        // priced at 0 micros ends the whole scan, so an offer with several free phases is returned
        // once.
        var j = 0
        while (j < hidden.size) {
            val node2 = hidden.get(j) as ProductDetails.SubscriptionOfferDetails
            for (timelineIndex in 0..<node2.pricingPhases.pricingPhaseList.size) {
                val timeline = node2.pricingPhases.pricingPhaseList.get(timelineIndex) as ProductDetails.PricingPhase
                // Exact equality with 0 micros is the only test, so a discounted but nonzero phase
                // does not match.
                if (timeline.priceAmountMicros == 0L) {
                    return node2
                }
            }
            j++
        }
        // Reached when no offer has a free phase, including when the offer list is empty.
        return null
    }

    // Kind 22 (billing): the index of that offer, or -1
    fun indexOfFirstHiddenLayer(): Int {
        // Same scan as findFirstHiddenLayer, so the index returned here points to the offer that
        // method returns, as long as both keep the same test and order.
        val node = target as ProductDetails
        // A null offer list gives -1, the same value as when no offer has a free phase.
        val offers = node.subscriptionOfferDetails ?: return -1
        var j = 0
        while (j < offers.size) {
            val node2 = offers.get(j) as ProductDetails.SubscriptionOfferDetails
            for (timelineIndex in 0..<node2.pricingPhases.pricingPhaseList.size) {
                val timeline = node2.pricingPhases.pricingPhaseList.get(timelineIndex) as ProductDetails.PricingPhase
                if (timeline.priceAmountMicros == 0L) {
                    // j is the offer's position in subscriptionOfferDetails, not its position in
                    // the phase list.
                    return j
                }
            }
            j++
        }
        return -1
    }

}
