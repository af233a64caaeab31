/*
 * Builds one guide page from an inflated layout and the page number passed in the arguments.
 * onAttach stores that number in pageType. onCreateView checks that every required child exists,
 * wraps them in a FilterSettingsBinding, fills in the image, title, description and dots for page
 * 0, 1 or 2, and returns the root. The label acts as the page's button: clicking it sets the host
 * pager to the stored page number and hands the arguments to a CallbackDispatcher. No ad helper is
 * involved here, and binding is nullable and accessed through !!.
 */
package app.clicks

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.belralin.app.R
import com.belralin.app.basic.activity.AppGuideActivity
import app.basic.dispatch.CallbackDispatcher
import databinding.FilterSettingsBinding
import strings.StringDecoder
import analytics.EventLogger

class OnboardingFragment : Fragment() {

    /**
     * Null until onCreateView builds it; every use goes through !!, so none may run before that or
     * after a failed lookup.
     */
    var binding: FilterSettingsBinding? = null
    /**
     * Starts at 0 before onAttach. Afterwards it is null without an arguments Bundle, or 0 when
     * the key is absent, because Bundle.getInt defaults to 0.
     */
    var pageType: Int? = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Read in onAttach, ahead of onCreateView, so the when block there sees the page number.
        pageType = arguments?.getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        val view = inflater.inflate(2131558491, container, false)

        // Look up every required child; missingId is reported if one is absent
        var missingId = 2131361976
        // missingId is set just before each lookup, and each lookup is nested in the previous
        // one's null check. A failed check drops straight to the throw with the id of the first
        // missing child; when all nine lookups succeed, the root is returned from inside.
        if ((EventLogger.findChildViewById(view, 2131361976) as ConstraintLayout?) != null) {
            missingId = 2131362071
            val indicators = EventLogger.findChildViewById(view, 2131362071) as LinearLayoutCompat?
            if (indicators != null) {
                missingId = 2131362184
                // The ConstraintLayout and both Guidelines are checked for presence but are not
                // kept.
                if ((EventLogger.findChildViewById(view, 2131362184) as Guideline?) != null) {
                    missingId = 2131362389
                    val image = EventLogger.findChildViewById(view, 2131362389) as AppCompatImageView?
                    if (image != null) {
                        missingId = 2131362838
                        if ((EventLogger.findChildViewById(view, 2131362838) as Guideline?) != null) {
                            missingId = 2131363014
                            val lottie = EventLogger.findChildViewById(view, 2131363014) as LottieAnimationView?
                            if (lottie != null) {
                                missingId = 2131363177
                                val descriptionText = EventLogger.findChildViewById(view, 2131363177) as AppCompatTextView?
                                if (descriptionText != null) {
                                    missingId = 2131363241
                                    val rightButton = EventLogger.findChildViewById(view, 2131363241) as AppCompatTextView?
                                    if (rightButton != null) {
                                        missingId = 2131363253
                                        val titleText = EventLogger.findChildViewById(view, 2131363253) as AppCompatTextView?
                                        if (titleText != null) {
                                            // The root cast requires the inflated layout's root to
                                            // be a ConstraintLayout. Right after this, the Lottie
                                            // view is mirrored horizontally with scaleX -1 in
                                            // right-to-left layouts.
                                            binding = FilterSettingsBinding(
                                                view as ConstraintLayout, indicators, image, lottie,
                                                descriptionText, rightButton, titleText, 0
                                            )

                                            (binding!!.lottie as LottieAnimationView).scaleX =
                                                if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1f else 1f


                                            (binding!!.label as AppCompatTextView).setOnClickListener {

                                                // Reads the page number from the arguments at click
                                                // time, and for 0, 1 or 2 writes that number back
                                                // under the key; other numbers are left as they are.
                                                // The pager is then set to that same number, not one
                                                // past it, and the dispatcher receives the arguments
                                                // Bundle. Both steps are skipped when the host is
                                                // not an AppGuideActivity, and requireArguments
                                                // throws if there are no arguments.
                                                when (requireArguments().getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                                                    0 -> {
                                                        requireArguments().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                                                    }

                                                    1 -> {
                                                        requireArguments().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 1)
                                                    }

                                                    2 -> {
                                                        requireArguments().putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 2)
                                                    }
                                                }

                                                (activity as? AppGuideActivity)?.viewPager?.currentItem =
                                                    requireArguments().getInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                                                // The guide's handler moves on: the next page, or after the last one Home.
                                                (activity as? AppGuideActivity)?.let { CallbackDispatcher(it, 0).advanceGuide(requireArguments(), StringDecoder.decode(byteArrayOf(), byteArrayOf())) }
                                            }


                                            // Each known page sets its own image, title (in
                                            // holder) and description and builds the dots for its
                                            // index; any other value, null included, keeps the
                                            // inflated content and adds no dots.
                                            when (pageType) {
                                                // Page 0 makes both the label and the Lottie view
                                                // visible and gives the label its text.
                                                0 -> {
                                                    (binding!!.image as AppCompatImageView).setImageResource(2131689473)
                                                    (binding!!.holder as AppCompatTextView).text = getString(2131886219)
                                                    (binding!!.description as AppCompatTextView).text = getString(2131886220)
                                                    (binding!!.label as AppCompatTextView).visibility = View.VISIBLE
                                                    (binding!!.lottie as LottieAnimationView).visibility = View.VISIBLE
                                                    (binding!!.label as AppCompatTextView).text = getString(2131886285)
                                                    updateDots(0)

                                                }

                                                // Page 1 keeps the visibility and text that the
                                                // label and Lottie view have in the inflated layout.
                                                1 -> {
                                                    (binding!!.image as AppCompatImageView).setImageResource(2131689474)
                                                    (binding!!.holder as AppCompatTextView).text = getString(2131886224)
                                                    (binding!!.description as AppCompatTextView).text = getString(2131886225)
                                                    updateDots(1)
                                                }

                                                // Page 2 shows the label with its own text but sets
                                                // the Lottie view to GONE, so it also takes no space
                                                // in the layout.
                                                2 -> {
                                                    (binding!!.image as AppCompatImageView).setImageResource(2131689475)
                                                    (binding!!.holder as AppCompatTextView).text = getString(2131886222)
                                                    (binding!!.description as AppCompatTextView).text = getString(2131886223)
                                                    (binding!!.label as AppCompatTextView).visibility = View.VISIBLE
                                                    (binding!!.lottie as LottieAnimationView).visibility = View.GONE
                                                    (binding!!.label as AppCompatTextView).text = getString(2131886221)
                                                    updateDots(2)

                                                }
                                            }

                                            // Returning here skips the throw, which is therefore
                                            // reached only when a lookup failed.
                                            return binding!!.root as ConstraintLayout
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName maps the failing id to its resource name for the message, and itself
        // throws Resources.NotFoundException for an unknown id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)

    }

    /**
     * Needs binding to be set, or the !! on indicators throws. It appends three new dots and marks
     * the one at currentPage active: updateDots(2) gives inactive, inactive, active, and an index
     * outside 0..2 leaves all three inactive.
     */
    fun updateDots(currentPage: Int) {
        val dots = mutableListOf<ImageView>()

        // Create indicator dots
        for (i in 0 until 3) {
            val dot = ImageView(requireContext())
            dot.setImageResource(R.drawable.onboard_indicator_abtive)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.leftMargin = 20 // Space between indicators
            dot.layoutParams = params
            dot.isEnabled = false // Default inactive
            dots.add(dot)
            (binding!!.indicators as LinearLayoutCompat).addView(dot)
        }

        // Highlight the active dot
        for (i in dots.indices) {
            // All dots start with the active drawable, so this pass switches every dot except
            // currentPage to the inactive one; isEnabled stays false on all three.
            dots[i].setImageResource(if (i == currentPage) R.drawable.onboard_indicator_abtive else R.drawable.onboard_indicator_in)

        }
    }

}
