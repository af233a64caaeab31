/*
 * Shows one native ad filling the page. onCreateView builds a frame holding a TemplateView and a
 * LottieAnimationView and hands it, with the ad unit id, to MyNativeAdNormalHelper. The later
 * lifecycle callbacks forward resume, pause and destroy to that helper.
 */
package app.clicks

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import base.HostActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.android.ads.nativetemplates.MyNativeAdNormalHelper
import com.google.android.ads.nativetemplates.TemplateView
import strings.StringDecoder

/** A guide page that is one full-page native ad: the ad of the unit named in its arguments. */
class NativeAdFragment : Fragment() {

    var adHelper: MyNativeAdNormalHelper? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment has no arguments, while a missing key gives
        // orEmpty's empty id instead of null.
        val adUnitId = requireArguments().getString(StringDecoder.decode(byteArrayOf(), byteArrayOf())).orEmpty()
        val adFrame = FrameLayout(requireContext())
        adFrame.addView(TemplateView(requireContext()), FrameLayout.LayoutParams(-1, -1))
        adFrame.addView(LottieAnimationView(requireContext()), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        // The host activity is cast to HostActivity, so any other host throws ClassCastException
        // here.
        adHelper = MyNativeAdNormalHelper(requireActivity() as HostActivity, adUnitId, adFrame)
        adHelper?.onCreate()
        return adFrame
    }

    override fun onResume() {
        super.onResume()
        // adHelper is set only in onCreateView, so these ?. calls do nothing if no view was
        // created.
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
