package com.belralin.app.basic.activity

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import adapter.FragmentTabAdapter
import app.ui.BaseBindingActivity
import app.ui.GuideMenuProvider
import app.ui.PagerLayoutFactory
import databinding.PagerBinding

/** First run, after the language: the onboarding guide's pages (some are native-ad pages), then home. */
class AppGuideActivity : BaseBindingActivity<PagerBinding>(PagerLayoutFactory) {

    companion object {
        const val initMarker = 0
    }

    /** The guide's pages, built once by [GuideMenuProvider] (action 0). */
    val pagesLazy: Lazy<Any> = lazy(GuideMenuProvider(this, 0))

    var currentPage = 0

    val viewPager: ViewPager2
        get() = getBinding().viewPager

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The first read of pagesLazy builds the pages. The cast assumes GuideMenuProvider yields
        // a FragmentTabAdapter.
        viewPager.adapter = pagesLazy.value as FragmentTabAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Tracks the selected page; it starts at 0 before any page change.
                currentPage = position
            }
        })
    }
}
