/*
 * Runs a purchase screen backed by the shared BillingManager singleton. onCreate registers with
 * EventBus, loads an interstitial, wires the restore, title and icon clicks and a full-width
 * popup, and picks a video or image preview. It shows a progress dialog, queues a task for when
 * billing is ready and, if the preview video file is absent, starts a download on the IO
 * dispatcher. An IntWrapper event of 0 swaps the anchor and restore button for the purchased
 * content. The back key goes through handleBackPressed, which shows either the interstitial or,
 * while a free trial is offered, a prompt dialog.
 */
package com.belralin.app.basic.activity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.VideoView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.value.BillingManager
import app.value.IntWrapper
import app.clicks.ClickHandler
import strings.StringDecoder
import com.google.android.ads.nativetemplates.InterstitialManager
import com.belralin.app.R
import androidx.core.content.ContextCompat
import databinding.PurchaseBinding
import app.ui.dialog.AnchorPopup
import app.ui.dialog.PromptDialogFragment
import downloads.VideoDownloadJob
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.util.CommonHelpers
import app.collage.listeners.ActionClickListener
import app.editor.bridge.EditorCallbackAdapter
import com.android.billingclient.api.ProductDetails
import org.greenrobot.eventbus.ThreadMode
import app.editor.touch2.BrushTouchListener
import app.ui.BaseBindingActivity
import app.ui.PurchaseCallback
import app.ui.PurchaseClickListener
import app.ui.PurchaseRunnable
import app.ui.VideoLoopListener
import java.io.File
import java.time.Period

class PurchaseActivity : BaseBindingActivity<PurchaseBinding>(PurchaseBinding::inflate) {
    var tIdx = 0
    val values = arrayOf<Long>(6000L, 5000L, 3000L)

    /**
     * Non-null only after setupPreview found the video file; onDestroy checks for null before
     * removing it from handler.
     */
    var hideControlsTask: PurchaseRunnable? = null
    val handler = Handler(Looper.getMainLooper())

    /**
     * Read by handleBackPressed: once true, back skips the trial prompt and goes straight to the
     * interstitial.
     */
    @JvmField
    var actionTaken = false
    var productTitle: String? = null

    public override fun isGuideLanguageScreen(): Boolean = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy; while registered, onPayAction receives posted
        // IntWrapper events.
        EventBus.getDefault().register(this)

        InterstitialManager.get().load(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()))

        getBinding().btnRestore.setOnClickListener(PurchaseClickListener(this, 0))

        getBinding().purchasedBinding.title.setOnClickListener(PurchaseClickListener(this, 2))

        val popup = AnchorPopup(this)
        // Inflated with a null parent, so the layout root's params are not applied; the popup's
        // width and height are set explicitly below.
        popup.anchor = LayoutInflater.from(this).inflate(R.layout.activity_purchase_restore, null)
        popup.anchor!!.findViewById<View>(R.id.restore_btn)!!.setOnClickListener(ClickHandler(popup, 20))

        popup.setContentView(popup.anchor)
        popup.setWidth(-1) // MATCH_PARENT
        popup.setHeight(-2) // WRAP_CONTENT
        popup.setFocusable(true)
        popup.setAnimationStyle(R.style.WindowAnimTW_B)
        popup.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        popup.anchor!!.setOnTouchListener(BrushTouchListener(popup, 2))

        getBinding().iconImage.setOnClickListener(ActionClickListener(7, popup, this))

        // setupPreview checks the file only at this moment, so when the download below is needed,
        // this call shows the logo image.
        setupPreview()
        showProgressDialog()

        // Creates the shared instance on first use; handleBackPressed and remaining() repeat this,
        // so whichever runs first creates it.
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val billingManager: BillingManager? = BillingManager.instance
        if (billingManager != null) {
            billingManager.whenReady(PurchaseRunnable(this, 2))
        }

        val builder = StringBuilder().append(filesDir.absolutePath)
        val videoRefPath: String = CommonHelpers.appendByteArrays(byteArrayOf(), byteArrayOf(), builder)
        val refFile = File(videoRefPath)

        if (!refFile.exists()) {
            val filename: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val onDownloadResult = PurchaseCallback(this, 0)
            // No download starts for an activity already finishing; lifecycleScope cancels the job
            // when the activity is destroyed.
            if (!isFinishing) {
                val scope: LifecycleCoroutineScope = lifecycleScope
                val defaultContext: CoroutineDispatcher = Dispatchers.Default
                scope.launch(Dispatchers.IO, block = VideoDownloadJob(this, filename, onDownloadResult, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    public override fun onDestroy() {
        // The subscriber is removed first. Then the animations and playback are stopped and the
        // preview task is removed from handler, so nothing runs against the destroyed views.
        EventBus.getDefault().unregister(this)

        getBinding().highlightText.clearAnimation()
        getBinding().purchasedBinding.title.clearAnimation()
        getBinding().videoView.stopPlayback()
        if (hideControlsTask != null) {
            handler.removeCallbacks(hideControlsTask!!)
        }
        super.onDestroy()
    }

    public override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // 4 is KeyEvent.KEYCODE_BACK; returning true consumes the key release so the base class
        // does not also handle back.
        val keyBack: Int = 4
        if (keyCode == keyBack) {
            handleBackPressed()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * ThreadMode.MAIN delivers on the UI thread whichever thread posted the event, so the views
     * can be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPayAction(event: IntWrapper) {
        // Only 0 acts; any other value leaves the views as they are.
        if (event.value == 0) {
            getBinding().anchor.setVisibility(View.GONE)
            getBinding().purchasedBinding.content.setVisibility(View.VISIBLE)
            getBinding().btnRestore.setVisibility(View.GONE)
        }
    }

    /**
     * Shows the interstitial when billing is not ready, the user is premium, actionTaken is set or
     * remaining() is 0; only a ready, non-premium user with a trial gets the prompt. Example:
     * billing ready, not premium, actionTaken false and a P3D trial phase give remaining() 3, so
     * the dialog is shown.
     */
    fun handleBackPressed() {
        if (BillingManager.instance == null) {
            BillingManager.instance = BillingManager()
        }
        val billingManager: BillingManager? = BillingManager.instance
        if (billingManager != null && billingManager.isReady()) {
            if (billingManager.isPremium()) {
                showInterstitialThenFinish()
            } else {
                if (BillingManager.instance == null) {
                    BillingManager.instance = BillingManager()
                }
                val currentManager: BillingManager? = BillingManager.instance
                if (currentManager != null && currentManager.isPremium()) {
                    showInterstitialThenFinish()
                } else if (this.actionTaken) {
                    showInterstitialThenFinish()
                } else if (remaining() == 0) {
                    showInterstitialThenFinish()
                } else {
                    val dialog = PromptDialogFragment()
                    dialog.message = productTitle.toString()
                    // Confirm and cancel each get their own PurchaseCallback index.
                    dialog.confirmListener = PurchaseCallback(this, 1)
                    dialog.cancelListener = PurchaseCallback(this, 2)
                    dialog.show(supportFragmentManager, StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                }
            }
        } else {
            showInterstitialThenFinish()
        }
    }

    fun setupPreview() {
        val builder = StringBuilder().append(filesDir.absolutePath)
        val videoRefPath: String = CommonHelpers.appendByteArrays(byteArrayOf(), byteArrayOf(), builder)
        val refFile = File(videoRefPath)

        if (refFile.exists()) {
            hideControlsTask = PurchaseRunnable(this, 1)
            // run() executes synchronously on the current thread; the instance is kept so
            // onDestroy can remove it from handler.
            hideControlsTask!!.run()

            getBinding().bannerImage.setVisibility(View.GONE)
            val videoView: VideoView = getBinding().videoView
            videoView.setVisibility(View.VISIBLE)

            // VideoView prepares the path asynchronously; VideoLoopListener receives the prepared
            // callback.
            videoView.setVideoPath(videoRefPath)
            getBinding().videoView.setOnPreparedListener(VideoLoopListener(videoView))
        } else {
            getBinding().videoView.setVisibility(View.GONE)

            val imageView: AppCompatImageView = getBinding().bannerImage
            imageView.setVisibility(View.VISIBLE)
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.logo_v2))
        }
    }

    fun showInterstitialThenFinish() {
        // PurchaseCallback(this, 3) is handed over as what runs after the interstitial step.
        InterstitialManager.get().showThen(this, arrayOf<String>(), PurchaseCallback(this, 3))
    }

    companion object {
        const val INITIAL_STATE = 0

        // The free trial's days: the billing period of the subscription offer's first zero-priced phase, or 0.
        @JvmStatic
        fun remaining(): Int {
            if (BillingManager.instance == null) {
                BillingManager.instance = BillingManager()
            }
            val billingManager: BillingManager? = BillingManager.instance
            var defaultUrl: String? = null

            if (billingManager != null) {
                // A null manager, config or offer leaves the period null, so the result is 0.
                val pricingConfig: EditorCallbackAdapter? = billingManager.getConfig()
                if (pricingConfig != null) {
                    val availablePricing: ProductDetails.SubscriptionOfferDetails? = pricingConfig.findFirstHiddenLayer()
                    if (availablePricing != null) {
                        for (i in 0..<availablePricing.pricingPhases.pricingPhaseList.size) {
                            val item = availablePricing.pricingPhases.pricingPhaseList.get(i) as ProductDetails.PricingPhase
                            // Prices are in micros and compared exactly, so only a phase priced at
                            // 0 counts; the loop stops at the first one.
                            if (item.priceAmountMicros == 0L) {
                                defaultUrl = item.billingPeriod
                                break
                            }
                        }
                    }
                }
            }

            // An empty period string also yields 0.
            if (defaultUrl != null && defaultUrl.length != 0) {
                // The free trial's ISO-8601 billing period (e.g. P3D): its days
                val track: Period = Period.parse(defaultUrl)
                // Only the days field is returned. P1W parses to 7 days and gives 7, while P1M has
                // months 1 and days 0 and gives 0. Text that Period.parse cannot read throws
                // DateTimeParseException, which is not caught here.
                return track.days
            }
            return 0
        }
    }
}
