/*
 * Builds the page list for the app guide, or ends the guide, depending on the action value fixed
 * at construction and acted on when invoke runs. For action 0 the pages are fragments added one
 * after another to a single FragmentTabAdapter. Each page gets a one-entry bundle built by
 * BundleFactory, and the adapter is returned. A stored KMV string decides whether ad pages are
 * mixed into the guide. For other actions a KMV flag is written, HomeActivity is started and the
 * guide activity finishes.
 */
package app.ui

import android.content.Intent
import app.clicks.AdOnboardingFragment
import app.clicks.NativeAdFragment
import app.clicks.OnboardingFragment
import adapter.FragmentTabAdapter
import adapter.TabItem
import com.google.android.ads.nativetemplates.MyNativeAd
import com.google.android.ads.nativetemplates.MyNativeAdManager
import com.belralin.app.basic.activity.AppGuideActivity
import com.belralin.app.basic.activity.HomeActivity
import com.belralin.app.basic.utils.KMV
import app.bundle.BundleFactory
import analytics.EventLogger
import strings.StringDecoder

/**
 * Implements Function0 so a caller can run it as a no-argument callback; the result type is Any
 * because one branch yields the adapter and the other yields Unit.
 */
class GuideMenuProvider(
    val activity: AppGuideActivity,
    val action: Int
) : Function0<Any> {

    // Action 0 builds the guide pages; any other action leaves the guide for the home screen.
    override fun invoke(): Any {
        when (action) {
            0 -> {
                // Every add call below goes to this one adapter, which is what invoke returns for
                // action 0.
                val menu = FragmentTabAdapter(activity)

                val title = activity.getString(2131886279)
                // The first page is always a plain OnboardingFragment whose bundle carries 0; the
                // later onboarding pages carry 1 and 2.
                menu.add(TabItem(OnboardingFragment().apply { arguments = BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to 0) }, title))

                // Ad pages are mixed in only when the KMV string read here equals the decoded
                // value; otherwise the else branch adds two plain onboarding pages.
                if (KMV.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null) == StringDecoder.decode(byteArrayOf(), byteArrayOf())) {
                    // Ready native ads are fetched once, and this list feeds both ad slots below.
                    val nativeAds: List<MyNativeAd> = MyNativeAdManager.getReadyAds(arrayOf<String>())
                    // With at least one ready ad, the first ad's unit id goes to a
                    // NativeAdFragment placed right after the first page.
                    if (nativeAds.size > 0) {
                        val title1 = activity.getString(2131886279)
                        val nativeAdId = nativeAds.get(0).adUnitId
                        menu.add(
                            TabItem(
                                NativeAdFragment().apply { arguments = BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to nativeAdId) }, title1
                            )
                        )
                    }
                    // The AdOnboardingFragment is added whether or not any ad was ready, and it
                    // takes the value 1 that the plain branch gives to an OnboardingFragment.
                    val title1 = activity.getString(2131886279)
                    menu.add(
                        TabItem(
                            AdOnboardingFragment().apply {
                                arguments = BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to 1)
                            },
                            title1)
                    )
                    // A second ad page needs two or more ready ads, so the guide has three pages
                    // with no ads, four with one ad and five with two or more.
                    if (nativeAds.size > 1) {
                        val title2 = activity.getString(2131886279)
                        val nativeAdId = nativeAds.get(1).adUnitId
                        menu.add(
                            TabItem(NativeAdFragment().apply { arguments = BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to nativeAdId) }, title2)
                        )
                    }
                    val title2 = activity.getString(2131886279)
                    menu.add(TabItem(OnboardingFragment().apply { arguments = BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to 2) }, title2))
                } else {
                    // Without ads the guide has exactly three pages, carrying 0, 1 and 2.
                    val title1 = activity.getString(2131886279)
                    menu.add(TabItem(OnboardingFragment().apply { arguments = BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to 1) }, title1))
                    val title2 = activity.getString(2131886279)
                    menu.add(TabItem(OnboardingFragment().apply { arguments = BundleFactory.toBundle(StringDecoder.decode(byteArrayOf(), byteArrayOf()) to 2) }, title2))
                }
                return menu
            }
            else -> {
                KMV.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
                activity.startActivity(Intent(activity, HomeActivity::class.java))
                // finish ends the guide activity, so going back from the home screen does not
                // return to it.
                activity.finish()
                // Unit is returned because this path has no adapter to hand back.
                return Unit
            }
        }
    }
}
