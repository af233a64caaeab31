package app.files

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.databinding.EditorBinding
import app.dispatch.TaskRunnable
import app.editor.bridge.ActivityHolder
import app.editor.bridge.EditorCallbackAdapter
import app.editor.callback.HideProgressRunnable
import app.editor.callback.SaveMode
import analytics.EventLogger
import app.result.ResultConsumer
import strings.StringDecoder
import app.ui.BaseBindingActivity
import app.ui.PurchaseResultConsumer
import app.util2.BitmapFilters
import app.value.BillingManager
import com.appsflyer.internal.AFa1tSDK
import com.appsflyer.internal.AFd1uSDK
import com.appsflyer.internal.AFi1aSDK
import com.appsflyer.internal.AFj1sSDK
import com.bumptech.glide.c_2
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.belralin.app.editor.PhotoEditorActivity
import java.util.ArrayList
import java.util.concurrent.ThreadPoolExecutor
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
    constructor(type: Int, arg: String?, target: Any?, extra: Any?) : this(
        target,
        type,
        arg,
        extra
    )

    private fun runInternal() {
        when (type) {
            0 -> {
                val activity = target as BaseBindingActivity
                val name = arg as String
                if (!ModelStorage.removeFile(activity, name)) {
                    if (!activity.isFinishing) {
                        activity.runOnUiThread(ClickListener(activity, 1))
                    }
                } else {
                    val callback = extra as Function0<Unit>
                    activity.runOnUiThread(TaskRunnable(14, activity, callback))
                }
            }

            1 -> {
                val runnable = arg as Runnable
                val successCallback = extra as ResultConsumer?
                val activity = target as PhotoEditorActivity
                try {
                    val editorView = (activity.binding as EditorBinding).editorView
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
                        if (saveMode == SaveMode.MEDIA_STORE) {
                            val entity = activity.savedEntity
                            if (entity != null) {
                                val view = (activity.binding as EditorBinding).editorView
                                val bitmap = view.currentBitmap
                                success =
                                    c_2.b0(activity.applicationContext, entity, bitmap)
                                path = activity.savedEntity?.path
                            } else {
                                val view = (activity.binding as EditorBinding).editorView
                                val bitmap = view.currentBitmap
                                val createdEntity = c_2.m(activity.applicationContext, bitmap)
                                activity.savedEntity = createdEntity
                                if (createdEntity != null) {
                                    success = true
                                }
                                if (createdEntity != null) {
                                    path = createdEntity.path
                                }
                            }
                        } else {
                            val view = (activity.binding as EditorBinding).editorView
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
                        if (!success) {
                            activity.runOnUiThread(
                                HideProgressRunnable(
                                    activity,
                                    runnable,
                                    1
                                )
                            )
                        } else {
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

            2 -> {
                val path = arg as String?
                val activity = target as PhotoEditorActivity
                activity.showLoading(false)
                val successCallback = extra as ResultConsumer?
                if (successCallback != null) {
                    try {
                        successCallback.accept(path)
                    } catch (_: Throwable) {
                    }
                }
            }

            3 -> {
                val holder = target as ActivityHolder
                val callback = arg as c_2
                val executor = extra as ThreadPoolExecutor
                try {
                    val context = holder.target as Context
                    val fontProvider = EventLogger.loadFontProvider(context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val metadataLoader = (fontProvider.b as X.i) as X.r_2
                    synchronized(metadataLoader.d) {
                        metadataLoader.f = executor
                    }
                    (fontProvider.b as X.i).a(X.l_2(callback, executor))
                } catch (e: Throwable) {
                    callback.Q(e)
                    executor.shutdown()
                }
            }

            4 -> {
                val context = arg as Context
                val intent = extra as Intent
                AFa1tSDK.b(target as AFa1tSDK, context, intent)
            }

            5 -> {
                val error = extra as Throwable
                val message = arg as String
                AFd1uSDK.a(target as AFd1uSDK, error, message)
            }

            6 -> {
                val deepLinkResult = arg as AFi1aSDK
                val callback = extra as Runnable
                AFj1sSDK.d(target as AFj1sSDK, deepLinkResult, callback)
            }

            7 -> {
                val key = arg as String
                val container = extra as ConfigContainer
                ConfigGetParameterHandler.a(
                    target as BiConsumer<String, ConfigContainer>,
                    key,
                    container
                )
            }

            8 -> {
                val builder = target as BillingManager
                val client = builder.billingClient
                val errorHandler = extra as Consumer<String>
                if (client != null && client.isReady && builder.isReady()) {
                    val productDetailsParamsList = ArrayList<BillingFlowParams.ProductDetailsParams>()
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    val details = builder.getSubscriptionDetails()
                    // Takes the one-time offer's token; build() checks the details and a subscription's offer token
                    productDetailsParams.setProductDetails(details)
                    val productDetailsParamsObj = productDetailsParams.build()

                    productDetailsParamsList.add(productDetailsParamsObj)

                    val flowBuilder = BillingFlowParams.newBuilder()
                    flowBuilder.setProductDetailsParamsList(ArrayList(productDetailsParamsList))
                    val billingParams = flowBuilder.build()

                    val client2 = builder.billingClient
                    val result = client2?.launchBillingFlow(
                        arg as Activity,
                        billingParams
                    )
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
                val param = target as BillingManager
                val client = param.billingClient
                val errorHandler = extra as PurchaseResultConsumer
                if (client != null && client.isReady && param.isReady()) {
                    val hiddenLayerIndex: Int
                    val offerDetails = param.getInAppDetails().subscriptionOfferDetails!!
                    val holder = param.stateHolder
                    val adapter = synchronized(holder) {
                        holder.config as EditorCallbackAdapter
                    }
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

                    val offerToken = (offerDetails[hiddenLayerIndex] as ProductDetails.SubscriptionOfferDetails).offerToken

                    val billingParams = ArrayList<BillingFlowParams.ProductDetailsParams>()
                    val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    val details2 = param.getInAppDetails()
                    productDetailsParams.setProductDetails(details2)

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

    override fun run() {
        runInternal()
    }
}
