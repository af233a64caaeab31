/*
 * Groups several unrelated actions behind one function value, with caseIndex deciding how target
 * and argument are cast and what runs. Cases 0 to 2 open the share screen for a file path, and
 * case 0 also creates a MediaScanClient for that file. Case 3 builds a seekbar binding, and any
 * other case starts a purchase flow from the option selected on a PurchaseActivity. The return
 * value is null, the binding or Unit depending on the case.
 */
package app.collage.listeners

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.EventLogger
import databinding.PurchaseBinding
import app.databinding.SeekbarLayoutBinding
import app.editor.callback.BottomSheetAction
import app.files.ExportTask
import app.photoselector.bridge.TaskRunnable
import strings.StringDecoder
import app.ui.PurchaseResultConsumer
import app.ui2.MediaScanClient
import app.value.BillingManager
import com.belralin.app.R
import com.belralin.app.basic.activity.PhotoShareActivity
import com.belralin.app.basic.activity.PurchaseActivity
import com.belralin.app.collagex.CollageActivity
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.utils.MySeekbar
import java.io.File

class StateRunnable(val caseIndex: Int, val target: Any?, val argument: Any?) : () -> Any? {

    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val activity = target as CollageActivity
                val path = argument as String
                PhotoShareActivity.start(activity, path)
                MediaScanClient(activity.applicationContext, File(path), 0)
                return null
            }

            1 -> {
                val activity = target as PhotoEditorActivity
                PhotoShareActivity.start(activity, argument as String)
                return null
            }

            2 -> {
                PhotoShareActivity.start((target as BottomSheetAction).activity, argument as String)
                return null
            }

            3 -> {
                val seekbar = argument as MySeekbar
                // The layout is inflated without attaching, so it can be added to seekbar
                // explicitly and then searched for its three required children.
                val layout =
                    LayoutInflater.from(target as Context)
                        .inflate(R.layout.custom_seekbar, seekbar, false)
                seekbar.addView(layout)

                // id of the first required child view that turns out to be missing
                var missingId = R.id.seekbar_progress
                val findViewById =
                    EventLogger.findChildViewById(
                        layout,
                        R.id.seekbar_progress
                    ) as ImageView?
                if (findViewById != null) {
                    // missingId is set before each lookup, so when one fails it still names that
                    // view. For example, if the first icon is found but the second is not, the
                    // message carries the second id's resource name.
                    missingId = 2131362421
                    val secondIcon = EventLogger.findChildViewById(layout, 2131362421) as ImageView?
                    if (secondIcon != null) {
                        missingId = 2131362970
                        val progressBar = EventLogger.findChildViewById(layout, 2131362970) as AppCompatSeekBar?
                        if (progressBar != null) {
                            return SeekbarLayoutBinding(
                                layout as ConstraintLayout,
                                findViewById,
                                secondIcon,
                                progressBar
                            )
                        }
                    }
                }
                // Reached when any of the three views is missing; the resource name of missingId
                // is appended to the decoded text of the exception message.
                val resourceName = layout.resources.getResourceName(missingId)
                throw NullPointerException(
                    StringDecoder.decode(
                        byteArrayOf(),
                        byteArrayOf()
                    ) + resourceName
                )
            }

            else -> {
                val activity = target as PurchaseActivity
                // The price option is checked before the plan option, so if both are selected only
                // the price path runs; with neither selected nothing happens.
                val selected = (activity.getBinding() as PurchaseBinding).priceLayout.isSelected
                val bm = argument as BillingManager?
                if (selected) {
                    EventLogger.logEvent(null, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    // A null BillingManager skips the purchase after the event has already been
                    // logged.
                    if (bm != null) {
                        val o = PurchaseResultConsumer(activity, 0)
                        val dVar = ExportTask(bm, 10, activity, o)
                        val task = TaskRunnable(o, 20)
                        val client = bm.billingClient
                        // If the billing client exists and is ready, dVar runs at once. Otherwise
                        // dVar is wrapped in another ExportTask together with task and handed to
                        // whenReady.
                        if (client != null && client.isReady) {
                            dVar.run()
                        } else {
                            bm.whenReady(ExportTask(bm, 9, dVar, task))
                        }
                    }
                } else if ((activity.getBinding() as PurchaseBinding).planLayout.isSelected) {
                    EventLogger.logEvent(null, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    if (bm != null) {
                        bm.requestPurchase(activity, PurchaseResultConsumer(activity, 1))
                    }
                }
                return Unit
            }
        }
    }

}
