/*
 * Runs one of several jobs picked by an integer code: rebuilding an unpacked asset folder, saving
 * the photo editor's current bitmap, finishing a save on the UI thread, and starting or gating a
 * Google Play Billing purchase flow. Saving chains through this class. Code 1 writes the JPEG off
 * the UI thread, then posts a new task with code 2 to the UI thread, which hides loading and hands
 * the saved path to the caller. Each code casts target, arg and extra to the types it expects, so
 * a task built with mismatched values fails with a ClassCastException when it runs. Every code
 * other than 0, 1, 2, 8 and 9 takes the subscription purchase path.
 */
package app.files

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import databinding.EditorBinding
import app.dispatch.TaskRunnable
import app.editor.bridge.EditorCallbackAdapter
import app.editor.callback.HideProgressRunnable
import app.editor.callback.SaveMode
import analytics.EventLogger
import consumers.ResultConsumer
import app.data.WorkStore
import app.stitch.ui.WorkRecorder
import strings.StringDecoder
import app.ui.BaseBindingActivity
import app.ui.PurchaseResultConsumer
import app.util2.BitmapFilters
import app.value.BillingManager
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.belralin.app.editor.PhotoEditorActivity
import java.util.ArrayList
import java.util.function.Consumer

/**
 * Runnable whose work is picked by [type]; [target], [arg] and [extra] carry the values of that task.
 */
class ExportTask(
    @JvmField val target: Any?,
    @JvmField val type: Int,
    @JvmField val arg: Any?,
    @JvmField val extra: Any?
) : Runnable {
    /**
     * Holds the same fields in a different parameter order, with arg typed as a String. The save
     * path uses it to post code 2 with the saved file path.
     */
    constructor(type: Int, arg: String?, target: Any?, extra: Any?) : this(
        target,
        type,
        arg,
        extra
    )

    /**
     * No branch returns a value. Results leave only through callbacks, either posted to the
     * activity's UI thread or invoked directly.
     */
    private fun runInternal() {
        when (type) {
            // Code 0 is queued on a background runner by ModelStorage.runWhenFileReady. Target is
            // the activity, arg is the asset name and extra is the callback to run once the folder
            // is rebuilt.
            0 -> {
                val activity = target as BaseBindingActivity<*>
                val name = arg as String
                // When the rebuild fails, nothing is posted if the activity is already finishing.
                // A successful rebuild always posts the callback, wrapped in a TaskRunnable with
                // code 14.
                if (!ModelStorage.removeFile(activity, name)) {
                    if (!activity.isFinishing) {
                        activity.runOnUiThread(ClickListener(activity, 1))
                    }
                } else {
                    val callback = extra as Function0<Unit>
                    activity.runOnUiThread(TaskRunnable(14, activity, callback))
                }
            }

            // In code 1, arg is the runnable given to HideProgressRunnable on failure, and extra
            // is an optional consumer for the saved path. The failure codes passed there are 0
            // when there is no bitmap, 1 when the write fails and 2 when an error is thrown.
            1 -> {
                val runnable = arg as Runnable
                val successCallback = extra as ResultConsumer<String?>?
                val activity = target as PhotoEditorActivity
                // Catching Throwable means any error while reading or writing the bitmap still
                // ends in a UI-thread HideProgressRunnable with code 2.
                try {
                    val editorView = (activity.binding as EditorBinding).photoEditorView
                    val bmp = editorView.currentBitmap
                    if (bmp == null) {
                        activity.runOnUiThread(
                            HideProgressRunnable(
                                activity,
                                runnable,
                                0
                            )
                        )
                    } else {
                        val saveMode = activity.saveMode
                        var success = false
                        var path: String? = null
                        // MEDIA_STORE mode records the picture as a work in WorkStore. Any other
                        // mode writes to the activity's outputName.
                        if (saveMode == SaveMode.MEDIA_STORE) {
                            val entity = activity.workEntity
                            if (entity != null) {
                                val view = (activity.binding as EditorBinding).photoEditorView
                                val bitmap = view.currentBitmap
                                // The reopened work's file is written again in place.
                                success = BitmapFilters.saveBitmapAsJpeg(bitmap, entity.path).absolutePath == entity.path
                                // The database row is updated only when the written file's path
                                // matches the path stored in the entity.
                                if (success) {
                                    WorkStore.workDao.update(entity)
                                }
                                path = activity.workEntity?.path
                            } else {
                                val view = (activity.binding as EditorBinding).photoEditorView
                                val bitmap = view.currentBitmap
                                // A new work: the picture in a new file of the app's works folder.
                                val createdEntity = WorkRecorder.record(
                                    activity.applicationContext,
                                    BitmapFilters.saveBitmapAsJpeg(bitmap, AppFileManager.createFilePath("jpg")).absolutePath
                                )
                                // The activity keeps the recorded entity, so a later save in this
                                // mode takes the in-place branch above. A null result leaves
                                // success false and path null.
                                activity.workEntity = createdEntity
                                if (createdEntity != null) {
                                    success = true
                                }
                                if (createdEntity != null) {
                                    path = createdEntity.path
                                }
                            }
                        } else {
                            val view = (activity.binding as EditorBinding).photoEditorView
                            val bitmap = view.currentBitmap
                            val outputName = activity.outputName
                            val file = BitmapFilters.saveBitmapAsJpeg(bitmap, outputName)
                            if (file != null) {
                                success = true
                            }
                            if (file != null) {
                                path = file.absolutePath
                            }
                        }
                        // success stays false only when no file or entity came back. A thrown
                        // error never reaches this check; the catch below handles it.
                        if (!success) {
                            activity.runOnUiThread(
                                HideProgressRunnable(
                                    activity,
                                    runnable,
                                    1
                                )
                            )
                        } else {
                            // Hands off to code 2 on the UI thread through the secondary
                            // constructor, with the saved path as arg and the success consumer as
                            // extra.
                            activity.runOnUiThread(ExportTask(2, path, activity, successCallback))
                        }
                    }
                } catch (e: Throwable) {
                    activity.runOnUiThread(
                        HideProgressRunnable(
                            activity,
                            runnable,
                            2
                        )
                    )
                }
            }

            // Code 2 runs on the UI thread. It hides loading before calling the consumer, and
            // swallows any exception the consumer throws so it cannot propagate out of the
            // UI-thread task.
            2 -> {
                val path = arg as String?
                val activity = target as PhotoEditorActivity
                activity.showLoading(false)
                val successCallback = extra as ResultConsumer<String?>?
                if (successCallback != null) {
                    try {
                        successCallback.accept(path)
                    } catch (_: Throwable) {
                    }
                }
            }

            // In code 8, target is the BillingManager, arg is the Activity that hosts the purchase
            // flow, and extra receives an error message when the flow does not start.
            8 -> {
                val builder = target as BillingManager
                val client = builder.billingClient
                val errorHandler = extra as Consumer<String>
                // Both the client's own readiness and the manager's isReady must hold. Otherwise
                // the error message ends with the isReady value, for example false.
                if (client != null && client.isReady && builder.isReady()) {
                    val productDetailsParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    val details = builder.getSubscriptionDetails()
                    // Takes the one-time offer's token; build() checks the details and a subscription's offer token
                    productDetailsParams.setProductDetails(details)
                    val productDetailsParamsObj = productDetailsParams.build()

                    productDetailsParamsList.add(productDetailsParamsObj)

                    val flowBuilder = BillingFlowParams.newBuilder()
                    // Gives the flow builder a copy of the one-element list.
                    flowBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
                    val billingParams = flowBuilder.build()

                    val client2 = builder.billingClient
                    val result = client2?.launchBillingFlow(
                        arg as Activity,
                        billingParams
                    )
                    // In the Billing Library, response code 0 means OK. Any other code is appended
                    // to the error message. A null result, as when the client became null after
                    // the check, appends the text null.
                    if (result == null || result.responseCode != 0) {
                        errorHandler.accept(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + (if (result != null) result.responseCode else null)
                        )
                    }
                } else {
                    errorHandler.accept(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + builder.isReady()
                    )
                }
            }

            // Code 9 checks only the client, not the manager's isReady. arg runs when the client
            // is ready, otherwise extra runs; only the one chosen is cast to Runnable.
            9 -> {
                val param = target as BillingManager

                val client = param.billingClient
                if (client != null && client.isReady) {
                    (arg as Runnable).run()
                } else {
                    (extra as Runnable).run()
                }
            }

            else -> {
                // The default branch works like code 8 but buys a specific subscription offer, and
                // reports errors to a PurchaseResultConsumer.
                val param = target as BillingManager
                val client = param.billingClient
                val errorHandler = extra as PurchaseResultConsumer
                if (client != null && client.isReady && param.isReady()) {
                    val hiddenLayerIndex: Int
                    // The in-app product must carry subscription offer details. A null list throws
                    // a NullPointerException here, and nothing in this method catches it.
                    val offerDetails = param.getInAppDetails().subscriptionOfferDetails!!
                    val holder = param.stateHolder
                    val adapter = synchronized(holder) {
                        holder.config as EditorCallbackAdapter
                    }
                    // The offer index follows the editor adapter's first hidden layer. When no
                    // hidden layer is found, a negative index is clamped to 0, so an index of -1
                    // selects the first offer.
                    hiddenLayerIndex = if (adapter.findFirstHiddenLayer() != null) {
                        val localAdapter = synchronized(holder) {
                            holder.config as EditorCallbackAdapter
                        }
                        localAdapter.indexOfFirstHiddenLayer()
                    } else {
                        val localAdapter = synchronized(holder) {
                            holder.config as EditorCallbackAdapter
                        }
                        val idx = localAdapter.indexOfFirstHiddenLayer()
                        if (idx < 0) 0 else idx
                    }

                    // An index at or beyond the size of the offer list throws
                    // IndexOutOfBoundsException before any flow starts.
                    val offerToken = (offerDetails[hiddenLayerIndex] as ProductDetails.SubscriptionOfferDetails).offerToken

                    val billingParams = ArrayList<BillingFlowParams.ProductDetailsParams>()
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    val details2 = param.getInAppDetails()
                    productDetailsParams.setProductDetails(details2)

                    // A null or empty token stops here with IllegalArgumentException, before the
                    // params are built or a flow is launched.
                    if (TextUtils.isEmpty(offerToken)) {
                        throw IllegalArgumentException("offerToken can not be empty")
                    }
                    productDetailsParams.setOfferToken(offerToken)
                    val newParams = productDetailsParams.build()
                    billingParams.add(newParams)
                    val flowBuilder = BillingFlowParams.newBuilder()
                    flowBuilder.setProductDetailsParamsList(ArrayList(billingParams))
                    val requestParams = flowBuilder.build()
                    val client2 = param.billingClient
                    val result = client2?.launchBillingFlow(
                        arg as Activity,
                        requestParams
                    )
                    // Errors are reported the same way as in code 8: a non-OK or missing result
                    // sends its code, and a readiness failure below sends the isReady value.
                    if (result == null || result.responseCode != 0) {
                        errorHandler.accept(
                            StringDecoder.decode(
                                byteArrayOf(),
                                byteArrayOf()
                            ) + (if (result != null) result.responseCode else null)
                        )
                    }
                } else {
                    errorHandler.accept(
                        StringDecoder.decode(
                            byteArrayOf(),
                            byteArrayOf()
                        ) + param.isReady()
                    )
                }
            }
        }
    }

    /**
     * The task runs on whichever thread it was handed to. Codes 0 and 1 are queued off the UI
     * thread and post back to it; code 2 is posted to the UI thread.
     */
    override fun run() {
        runInternal()
    }
}
