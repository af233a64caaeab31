/*
 * Routes a view click to one of ten numbered behaviours or a fallback, chosen by the integer type,
 * and casts the untyped target and data to whatever that branch expects. Types 0 to 4 share one
 * flow: log an analytics event, dismiss the bottom sheet passed as data, then pass a
 * screen-specific follow-up action to InterstitialManager.showThen. Type 5 decides between
 * starting a face swap at once and loading a rewarded ad, types 6 and 7 update and place
 * purchase-screen UI, and the remaining types forward list selections. The caller must pair each
 * type with matching target and data classes, because a mismatch throws ClassCastException at the
 * cast.
 */
package app.collage.listeners

import analytics.EventLogger
import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.artwork.render.ArtworkAction
import app.clicks.ActionDispatcher
import app.editor.callback.EditorTaskFunction
import app.stitch.ui.ClickCallback
import app.stitch.ui.ShowCallback
import app.ui.dialog.AnchorPopup
import app.value.BillingManager
import app.databinding.FaceCropBinding
import databinding.PurchaseBinding
import com.google.android.ads.nativetemplates.InterstitialManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.mmkv.MMKV
import com.belralin.app.R
import com.belralin.app.artwork.ArtworkActivity
import com.belralin.app.basic.activity.FaceCropActivity
import com.belralin.app.basic.activity.PurchaseActivity
import com.belralin.app.basic.model.FaceSample
import com.belralin.app.basic.model.Style
import com.belralin.app.collagex.CollageActivity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.stitch.StitchLongImageActivity
import com.belralin.app.stitch.StitchWideImageActivity
import drip.ui.PickerAdapter
import adapter.AdapterItem
import adapter.StyleAdapter
import adapter.TemplateHolder
import strings.StringDecoder
import java.util.Locale

/** Click listener shared by several screens; [type] selects the action run on [target] with [data]. */
class ActionClickListener(val type: Int, val target: Any, val data: Any) : View.OnClickListener {
    /**
     * Each branch recasts target and data on every click, so the listener keeps no state of its
     * own between clicks.
     */
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = target as CollageActivity
                val bundle = Bundle()
                bundle.putString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                EventLogger.logEvent(bundle, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                (data as BottomSheetDialog).dismiss()
                // The CollageUiRunnable with code 3 is handed over directly as the follow-up,
                // while branches 1 to 3 wrap their callbacks in lambdas that build the callback
                // object only when invoked.
                InterstitialManager.get()
                    .showThen(activity, arrayOf(), CollageUiRunnable(activity, 3))
            }

            1 -> {
                val activity = target as StitchLongImageActivity
                val bundle = Bundle()
                bundle.putString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                EventLogger.logEvent(bundle, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                (data as BottomSheetDialog).dismiss()
                InterstitialManager.get()
                    .showThen(activity, arrayOf()) { ClickCallback(activity, 0).invoke() }
                return
            }

            2 -> {
                val activity = target as StitchWideImageActivity
                val bundle = Bundle()
                bundle.putString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                EventLogger.logEvent(bundle, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                (data as BottomSheetDialog).dismiss()
                InterstitialManager.get()
                    .showThen(activity, arrayOf()) { ShowCallback(activity, 0).invoke() }
                return
            }

            3 -> {
                val activity = target as PhotoEditorActivity
                val bundle = Bundle()
                bundle.putString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                EventLogger.logEvent(bundle, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                (data as BottomSheetDialog).dismiss()
                InterstitialManager.get()
                    .showThen(activity, arrayOf()) { EditorTaskFunction(activity, 0).invoke() }
                return
            }

            4 -> {
                val activity = target as ArtworkActivity
                val bundle = Bundle()
                bundle.putString(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                EventLogger.logEvent(bundle, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                (data as BottomSheetDialog).dismiss()
                InterstitialManager.get()
                    .showThen(activity, arrayOf(), ArtworkAction(activity, 0))
            }

            5 -> {
                val activity = target as FaceCropActivity
                // The progress dialog is hidden and the toolbar navigation listener cleared before
                // any decision below, so both happen whether the swap starts now or waits for an
                // ad.
                activity.hideProgressDialog()
                (activity.getBinding() as FaceCropBinding).toolbar.setNavigationOnClickListener(null)
                // Creates the shared BillingManager lazily when none exists yet; the value read
                // next is still null-checked before the premium test.
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                val billingManager = BillingManager.instance
                val source = data as String
                // Premium users skip both the free-allowance check and the ad, and the swap starts
                // with the source string taken from data.
                if (billingManager != null && billingManager.isPremium()) {
                    activity.startFaceSwap(source)
                    return
                }
                val rewardAdHelper = activity.rewardAdHelper
                // The ad path is taken only when both checks fail: the reward helper reports no
                // free swap and the MMKV flag, read with false as its default, is not set. If
                // either is true, control reaches the direct startFaceSwap call instead.
                if (!rewardAdHelper.value.faceSwapAvailable() && !MMKV.defaultMMKV()
                        .getBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
                ) {
                    // Not premium and no free swap left: a rewarded ad has to be watched first.
                    rewardAdHelper.value.loadRewardAd(
                        { loaded -> ActionDispatcher(activity, 10).invoke(loaded) },
                        { earned, message -> app.ui.ActionDispatcher(0, activity, source).invoke(earned, message) }
                    )
                } else {
                    activity.startFaceSwap(source)
                }
                return
            }

            // Toggles check, then sets checkAlt to the opposite of check's new state, so a click
            // that turns check from false to true leaves checkAlt false. The badge is visible only
            // while remaining() is above zero, so 3 gives VISIBLE and 0 gives GONE, but its text
            // is formatted with the count either way. The subtitle is filled from the data string.
            6 -> {
                ((target as PurchaseActivity).getBinding() as PurchaseBinding).check.setSelected(
                    !((target as PurchaseActivity).getBinding() as PurchaseBinding).check.isSelected()
                )
                ((target as PurchaseActivity).getBinding() as PurchaseBinding).checkAlt.setSelected(
                    !((target as PurchaseActivity).getBinding() as PurchaseBinding).check.isSelected()
                )
                ((target as PurchaseActivity).getBinding() as PurchaseBinding).badge.setVisibility(if (PurchaseActivity.remaining() > 0) View.VISIBLE else View.GONE)
                ((target as PurchaseActivity).getBinding() as PurchaseBinding).badge.setText(
                    String.format(
                        Locale.getDefault(),
                        (target as PurchaseActivity).getString(R.string.remaining_count),
                        PurchaseActivity.remaining()
                    )
                )
                ((target as PurchaseActivity).getBinding() as PurchaseBinding).subtitle.setText(
                    String.format(
                        (target as PurchaseActivity).getString(R.string.purchase_description),
                        data as String
                    )
                )
                return
            }

            // Here target is the popup and data is the purchase activity, the reverse of the other
            // branches; the anchor view is passed as the parent with bottom, horizontally centred
            // gravity and zero offsets.
            7 -> {
                (target as AnchorPopup).showAtLocation(
                    ((data as PurchaseActivity).getBinding() as PurchaseBinding).anchor,
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
                    0,  // x offset
                    0 // y offset
                )
            }

            8 -> {
                // Moves the selection to the clicked item and redraws the old and new rows.
                val adapter: PickerAdapter = target as PickerAdapter
                val currentHolder: TemplateHolder = data as TemplateHolder
                val previousSelected = adapter.selected
                adapter.selected = currentHolder.getAdapterPosition()
                // A negative index is skipped on either side. For example, moving from row 2 to
                // row 5 redraws rows 2 and 5, while a click on row 5 with a negative previous
                // value redraws only row 5.
                if (previousSelected >= 0) {
                    adapter.notifyItemChanged(previousSelected)
                }
                if (adapter.selected >= 0) {
                    adapter.notifyItemChanged(adapter.selected)
                }
            }

            9 -> {
                val callback = (target as AdapterItem).onItemClick
                val faceSample: FaceSample = data as FaceSample
                // A null callback makes the click a no-op, but the data is still cast first, so
                // data of the wrong type fails even then.
                callback?.invoke(faceSample)
            }

            else -> {
                // Every type outside 0 to 9 lands here and treats the target as a StyleAdapter.
                val callback = (target as StyleAdapter).onItemClick
                val style: Style = data as Style
                callback?.invoke(style)
            }
        }
    }
}
