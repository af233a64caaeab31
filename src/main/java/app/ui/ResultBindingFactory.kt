/*
 * Inflates a fixed layout into a SplashBinding by checking nine child views by id in a fixed,
 * nested order, stopping at the first missing one. The id variable is set before each lookup, so
 * the failure path can name the view that was not found. Four views are only checked for presence.
 * The root and five others become the binding's fields. Its textView and progressBar are the
 * fields GuideLanguageCoroutine toggles.
 */
package app.ui

import analytics.EventLogger
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.ads.nativetemplates.TemplateView
import databinding.SplashBinding
import strings.StringDecoder

object ResultBindingFactory : Function1<LayoutInflater, SplashBinding> {
    override fun invoke(inflater: LayoutInflater): SplashBinding {
        // Inflated with no parent and not attached, so the caller must attach the returned root
        // before its XML layout params take effect.
        val view = inflater.inflate(2131558443, null, false)
        var id = 2131361990
        if (EventLogger.findChildViewById<ConstraintLayout>(view, id) != null) {
            id = 2131362147
            val frameLayout = EventLogger.findChildViewById<FrameLayout>(view, id)
            if (frameLayout != null) {
                id = 2131362657
                if (EventLogger.findChildViewById<LottieAnimationView>(view, id) != null) {
                    id = 2131362779
                    val progressBar = EventLogger.findChildViewById<ProgressBar>(view, id)
                    if (progressBar != null) {
                        id = 2131362907
                        val recyclerView = EventLogger.findChildViewById<RecyclerView>(view, id)
                        if (recyclerView != null) {
                            id = 2131363133
                            if (EventLogger.findChildViewById<TemplateView>(view, id) != null) {
                                // This toolbar id is the same one ContentBindingFactory looks up,
                                // so both layouts define a Toolbar under that id.
                                id = 2131363138
                                val toolbar = EventLogger.findChildViewById<Toolbar>(view, id)
                                if (toolbar != null) {
                                    id = 2131363207
                                    val textView = EventLogger.findChildViewById<TextView>(view, id)
                                    if (textView != null) {
                                        id = 2131363253
                                        if (EventLogger.findChildViewById<TextView>(view, id) != null) {
                                            // Only the first of the two TextViews is kept. The
                                            // root cast throws ClassCastException if the root is
                                            // not a ConstraintLayout.
                                            return SplashBinding(view as ConstraintLayout, frameLayout, progressBar, recyclerView, toolbar, textView)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id holds the first view that is missing from the layout
        val resourceName = view.resources.getResourceName(id)
        // Runs only after a null lookup, with id naming the missing view in the exception message.
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }
}
