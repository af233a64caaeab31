/*
 * Builds a screen with a toolbar, a grid list, a get-started button and a native ad slot. onCreate
 * attaches an InsetsListener to the toolbar. It gives the RecyclerView a grid layout manager and a
 * PanelAdapter that starts with an empty list and holds a CallbackDispatcher as its owner, then
 * creates the ad helper over the ad container. It ends by opening a progress dialog and submitting
 * a TaskRunnable to TaskRunner. onPause, onResume and onDestroy forward to the ad helper after the
 * base call.
 */
package com.belralin.app.basic.activity

import app.editor.adapter.PanelAdapter
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import app.clicks.ClickHandler
import strings.StringDecoder
import com.google.android.ads.nativetemplates.MyNativeAdNormalHelper
import com.belralin.app.utils.MyGridLayoutManager
import databinding.TemplateActivityBinding
import app.basic.dispatch.CallbackDispatcher
import insets.InsetsListener
import app.photoselector.bridge.TaskRunnable
import cynetix.TaskRunner
import app.ui.BaseBindingActivity
import androidx.core.view.ViewCompat

class MyTemplateActivity : BaseBindingActivity<TemplateActivityBinding>(TemplateActivityBinding::inflate) {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: PanelAdapter
    lateinit var nativeAdHelper: MyNativeAdNormalHelper

    public override fun isGuideLanguageScreen(): Boolean = true

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = getBinding()
        val toolbar: Toolbar = binding.toolbar
        val insetsListener = InsetsListener(24)
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, insetsListener)

        val callback = CallbackDispatcher(this, 22)
        val panelAdapter = PanelAdapter(2)
        panelAdapter.items = ArrayList<Any>()
        panelAdapter.owner = callback
        adapter = panelAdapter

        val layoutManager = MyGridLayoutManager(2)
        binding.templateRcv.setLayoutManager(layoutManager)
        binding.templateRcv.setAdapter(adapter)

        binding.btnGetStarted.setOnClickListener(ClickHandler(this, 14))

        val adUnitId: String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val adKeys = arrayOf<String>()
        val adContainer: FrameLayout = binding.adLayout
        nativeAdHelper = MyNativeAdNormalHelper(this, adUnitId, adKeys, adContainer)

        // The helper's onCreate runs right after construction, and the lifecycle overrides below
        // dereference this field, so they rely on onCreate having run first.
        nativeAdHelper.onCreate()
        showProgressDialog()
        TaskRunner.execute(TaskRunnable(this, 15))
    }

    public override fun onDestroy() {
        super.onDestroy()
        nativeAdHelper.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        nativeAdHelper.onPause()
    }

    public override fun onResume() {
        super.onResume()
        nativeAdHelper.onResume()
    }
}
