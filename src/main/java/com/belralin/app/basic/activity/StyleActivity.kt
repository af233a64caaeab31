/*
 * Shows styles in a tabbed ViewPager under a toolbar whose navigation click goes to ClickHandler.
 * After the adapter is attached, a progress dialog is shown and StyleLoadCoroutine runs on the IO
 * dispatcher with that same adapter, so the data it loads reaches the pages. When destroyed, the
 * activity clears Glide's memory cache.
 */
package com.belralin.app.basic.activity

import app.clicks.ClickHandler

import com.bumptech.glide.Glide

import databinding.TabBinding

import android.os.Bundle

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.ui.BaseBindingActivity
import app.ui.StyleLoadCoroutine
import app.ui.TabLayoutFactory

import adapter.FragmentTabAdapter

class StyleActivity : BaseBindingActivity<TabBinding>(TabLayoutFactory) {

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onCreate(bundle: Bundle?) {
        val activity = this
        super.onCreate(bundle)
        setSupportActionBar((getBinding() as TabBinding).toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (getBinding() as TabBinding).toolbar.setNavigationOnClickListener(
            ClickHandler(
                activity,
                16
            )
        )
        // The coroutine below gets this same instance, so its results go to the adapter that the
        // pager displays.
        val fragmentTabAdapter =
            FragmentTabAdapter(activity)
        (getBinding() as TabBinding).viewPager.setAdapter(fragmentTabAdapter)
        (getBinding() as TabBinding).viewPager.setSaveEnabled(false)
        showProgressDialog()
        // Loading runs off the main thread and is cancelled with the activity's lifecycle.
        lifecycleScope.launch(
            Dispatchers.IO
        ) { StyleLoadCoroutine(activity, fragmentTabAdapter).run() }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Frees images Glide holds in memory once the screen is gone.
        Glide.get(this).clearMemory()
    }
}
