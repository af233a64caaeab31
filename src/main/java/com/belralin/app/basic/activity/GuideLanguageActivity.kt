/*
 * Runs the first-run language choice: onCreate fills the list with a PickerAdapter, hides the
 * progress bar and wires the done button, which starts runGuideLanguage in a coroutine tied to
 * this activity. A native ad helper is made in onCreate, and onResume, onPause and onDestroy each
 * forward the same lifecycle call to it.
 */
package com.belralin.app.basic.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseBindingActivity
import app.ui.ResultBindingFactory
import app.ui.runGuideLanguage
import com.google.android.ads.nativetemplates.MyNativeAdNormalHelper
import databinding.SplashBinding
import drip.ui.PickerAdapter
import kotlinx.coroutines.launch
import strings.StringDecoder

/** First run, after the splash: the user picks the app's language, then the onboarding guide opens. */
class GuideLanguageActivity : BaseBindingActivity<SplashBinding>(ResultBindingFactory) {

    @JvmField
    var languageAdapter: PickerAdapter? = null
    var adHelper: MyNativeAdNormalHelper? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val adapter = PickerAdapter(this)
        languageAdapter = adapter
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this)
        getBinding().recyclerView.adapter = adapter
        getBinding().progressBar.visibility = View.GONE
        // The done button applies the chosen language and opens the guide
        getBinding().textView.setOnClickListener {
            // Disabling the button first keeps repeated taps from starting runGuideLanguage more
            // than once; nothing here enables it again.
            it.isEnabled = false
            // The coroutine runs in lifecycleScope, so it is cancelled if the activity is
            // destroyed before it ends.
            lifecycleScope.launch { runGuideLanguage(this@GuideLanguageActivity) }
        }
        adHelper = MyNativeAdNormalHelper(this, StringDecoder.decode(byteArrayOf(), byteArrayOf()), getBinding().adContainer)
        adHelper?.onCreate()
    }

    override fun onResume() {
        super.onResume()
        adHelper?.onResume()
    }

    override fun onPause() {
        super.onPause()
        adHelper?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adHelper?.onDestroy()
    }
}
