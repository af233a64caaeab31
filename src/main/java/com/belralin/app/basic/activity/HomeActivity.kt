package com.belralin.app.basic.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.basic.dispatch.AppUpdateHelper
import app.photoselector.bridge.SelectorContract
import app.ui.BaseBindingActivity
import app.ui.HomeBindingInflater
import app.ui.HomeClickListener
import app.ui.HomeLoadCoroutine
import app.ui.HomeResultObserver
import app.ui.InstallStateHandler
import app.ui.ThumbnailLayoutListener
import binding.HomeLayoutBinding
import com.google.android.ads.nativetemplates.AdController
import com.google.android.ads.nativetemplates.InterstitialManager
import com.google.android.ads.nativetemplates.MyNativeAdNormalHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import strings.StringDecoder

/**
 * The home hub: settings, the pro (purchase) buttons and the tiles that open each job. Tiles that need
 * photos go through the photo selector (selectorLauncher); the purchase screen answers through
 * purchaseLauncher, the in-app update flow through updateLauncher.
 */
class HomeActivity : BaseBindingActivity<HomeLayoutBinding>(HomeBindingInflater) {

    @JvmField
    val logTag = "HomeActivity"

    lateinit var purchaseLauncher: ActivityResultLauncher<Intent>

    @JvmField
    var selectorLauncher: ActivityResultLauncher<Any?>? = null

    @JvmField
    var updateLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    // Hears the flexible update's download and install states.
    @JvmField
    val adListener = InstallStateHandler(this, 0)

    @JvmField
    var updateChecked = false

    @JvmField
    var updateFlowHandled = false

    @JvmField
    var updateInstalled = false

    @JvmField
    var shouldShowUpdateInReadyToInstall = false

    // Fills the ad area with a native ad once one is ready.
    lateinit var nativeAdHelper: MyNativeAdNormalHelper

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // All three launchers are registered in onCreate, before the activity starts, as the
        // result API requires. HomeResultObserver 0 and 1 keep the purchase and update results
        // apart.
        purchaseLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeResultObserver(this, 0))
        updateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), HomeResultObserver(this, 1))
        // The selector hands its result to the request's own consumer.
        selectorLauncher = registerForActivityResult(SelectorContract(0)) { }

        val binding = getBinding()
        binding.btnSettings.setOnClickListener(HomeClickListener(this, 0))
        binding.goProIcon.setOnClickListener(HomeClickListener(this, 1))
        binding.topVip.root.setOnClickListener(HomeClickListener(this, 2))
        binding.tvProTitle.setOnClickListener(HomeClickListener(this, 3))
        // All tiles, including the native ad area, share one listener, so it can tell them apart
        // only by the clicked view.
        val menuClicks = HomeClickListener(this, 4)
        for (tile in listOf<View>(
            binding.btnMenuPoster, binding.llMenuPoster, binding.llMenuCollage, binding.llMenuJigsawPuzzle,
            binding.llMenuLongImage, binding.llMenuMyPortraits, binding.llMenuEffects, binding.llNativeAdContainer
        )) {
            tile.setOnClickListener(menuClicks)
        }
        // Closing the tips hides the banner only until updateProViews runs again and may show it.
        binding.btnCloseTips.setOnClickListener { binding.topVip.root.visibility = View.GONE }
        binding.btnCloseTips.addOnLayoutChangeListener(ThumbnailLayoutListener(this))
        // Runs before the ad helper starts, so views meant only for non-premium users are already
        // hidden for premium users.
        updateProViews()
        nativeAdHelper = MyNativeAdNormalHelper(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()), arrayOf<String>(), binding.adContainer)
        nativeAdHelper.onCreate()
        // Unpacks the effect images that the editor's filters and overlays read into the files folder.
        Completable.create(HomeResultObserver(this, 0)::copyAssetsAndComplete).subscribeOn(Schedulers.io()).subscribe()

        // Remote config, then the in-app update check (ActionDispatcher 12).
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = HomeLoadCoroutine(this, null) as suspend CoroutineScope.() -> Unit)
    }

    // Runs a tile's action after an interstitial (when one is ready and ads are on).
    fun runMenuAction(action: Runnable) {
        // The action runs from the helper's callback, so it may run after this call has returned.
        InterstitialManager.get().showThen(this, StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
            action.run()
        }
    }

    // The purchase screen came back with RESULT_OK: the user is premium now.
    fun handleResultOk() {
        // Ads are turned off before the refresh, so updateProViews reads the new state and hides
        // the pro views.
        AdController.get().enableAd(false)
        updateProViews()
    }

    // Pro buttons, the top banner and the ad area only show while ads are on (the user isn't premium).
    fun updateProViews() {
        // GONE rather than INVISIBLE, so hidden views take no room in the layout.
        val visibility = if (AdController.get().isAdEnabled()) View.VISIBLE else View.GONE
        val binding = getBinding()
        binding.goProIcon.visibility = visibility
        binding.topVip.root.visibility = visibility
        binding.adContainer.visibility = visibility
    }

    override fun onResume() {
        super.onResume()
        nativeAdHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        nativeAdHelper.onPause()
    }

    override fun onDestroy() {
        // Unregistered first so the update listener no longer holds or reaches this activity while
        // it is torn down.
        AppUpdateHelper.unregisterUpdateListener(adListener)
        super.onDestroy()
        nativeAdHelper.onDestroy()
    }
}
