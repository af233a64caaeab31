package com.belralin.app.basic.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.BaseBindingActivity
import app.ui.LanguageClickListener
import app.ui.ResultBindingFactory
import databinding.SplashBinding
import drip.ui.PickerAdapter

/** Settings → language: the user picks the app's language; done applies it and goes back home. */
class SetLanguageActivity : BaseBindingActivity<SplashBinding>(ResultBindingFactory) {

    companion object {
        const val INITIAL_STATE = 0
    }

    lateinit var languageAdapter: PickerAdapter

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        languageAdapter = PickerAdapter(this)
        // Start on the language in use
        val current = cynetix.TaskRunner.getLanguage()
        // Preselects a row only when the language in use is one the picker lists. Otherwise the
        // adapter keeps its own default selection.
        if (languageAdapter.items.contains(current)) {
            languageAdapter.selected = languageAdapter.items.indexOf(current)
        }
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this)
        getBinding().recyclerView.adapter = languageAdapter
        // This screen reuses the splash binding, so its progress bar and ad slot are hidden here.
        getBinding().progressBar.visibility = View.GONE
        getBinding().adContainer.visibility = View.GONE
        // The back arrow is AppCompat's stock drawable.
        getBinding().toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        getBinding().toolbar.setNavigationOnClickListener(LanguageClickListener(this, 0))
        getBinding().textView.setOnClickListener(LanguageClickListener(this, 1))
    }
}
