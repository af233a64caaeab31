package app.netconfig

import android.content.Context
import android.view.View
import com.appsflyer.api.PurchaseClient
import com.google.android.ads.nativetemplates.RewardAdHelper
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import editor.EditActions
import events.Observer
import graphics.ColorViewHolder
import insets.InsetsListener
import insets.RootInsetsHolder
import strings.StringDecoder
import java.util.HashMap

/**
 * Set of callbacks; [mode] selects which behaviour each callback uses.
 */
class UserEarnedRewardListener(val mode: Int) : Observer<EditActions>, OnUserEarnedRewardListener,
    LibraryVersionComponent.VersionExtractor<Context>, SuccessContinuation<Any?, Any?>, ObjectConstructor<Any>,
    PurchaseClient.SubscriptionPurchaseEventDataSource, PurchaseClient.InAppPurchaseEventDataSource,
    InsetsListener {

    companion object {
        @JvmStatic
        fun logMessage(message: String) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    override fun construct(): Any {
        return when (mode) {
            11 -> ConstructorConstructor.p()
            12 -> ConstructorConstructor.c()
            13 -> ConstructorConstructor.j()
            14 -> ConstructorConstructor.a()
            15 -> ConstructorConstructor.h()
            16 -> ConstructorConstructor.b()
            17 -> ConstructorConstructor.l()
            18 -> ConstructorConstructor.r()
            else -> ConstructorConstructor.t()
        }
    }

    override fun onChanged(value: EditActions) {
        // Nothing to do for this callback.
    }

    override fun extract(context: Context): String {
        return when (mode) {
            4 -> FirebaseCommonRegistrar.c(context)
            5 -> FirebaseCommonRegistrar.b(context)
            6 -> FirebaseCommonRegistrar.d(context)
            else -> FirebaseCommonRegistrar.a(context)
        }
    }

    override fun onApplyWindowInsets(view: View, insets: RootInsetsHolder): RootInsetsHolder {
        when (mode) {
            22 -> {
                val bars: ColorViewHolder = insets.impl.getInsets(647)
                view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
                return insets
            }

            23 -> {
                val bars: ColorViewHolder = insets.impl.getInsets(647)
                view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
                return insets
            }

            else -> {
                val bars: ColorViewHolder = insets.impl.getInsets(647)
                view.setPadding(view.paddingLeft, bars.top, view.paddingRight, view.paddingBottom)
                return insets
            }
        }
    }

    override fun onNewPurchases(purchases: List<*>): Map<String, Any> {
        when (mode) {
            20 -> {
                val map = HashMap<String, Any>()
                map.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                return map
            }

            else -> {
                val map = HashMap<String, Any>()
                map.put(
                    StringDecoder.decode(byteArrayOf(), byteArrayOf()),
                    StringDecoder.decode(byteArrayOf(), byteArrayOf())
                )
                return map
            }
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        RewardAdHelper.a(rewardItem)
    }

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> {
        return when (mode) {
            8 -> FirebaseRemoteConfig.g(result as ConfigFetchHandler.FetchResponse) as Task<Any?>
            9 -> FirebaseRemoteConfig.d(result as ConfigContainer) as Task<Any?>
            else -> FirebaseRemoteConfig.f(result as ConfigFetchHandler.FetchResponse) as Task<Any?>
        }
    }
}
