/*
 * Inflates a layout that has no parent and wraps its root FrameLayout and a ViewPager2 child in a
 * PagerBinding. If the child id is not found, it throws a NullPointerException whose message ends
 * with that id's resource name. As a LayoutInflater function it fits the binding-factory role that
 * BaseBindingActivity takes.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import databinding.PagerBinding
import strings.StringDecoder
import analytics.EventLogger

object PagerLayoutFactory : (LayoutInflater) -> PagerBinding {

    override fun invoke(inflater: LayoutInflater): PagerBinding {
        val inflate = inflater.inflate(2131558442, null, false)
        val i = 2131363296
        val viewPager2 = EventLogger.findChildViewById<ViewPager2>(inflate, 2131363296)
        if (viewPager2 != null) {
            // The root is cast to FrameLayout, so a layout with another root type fails here.
            return PagerBinding(inflate as FrameLayout, viewPager2)
        }
        val resourceName = inflate.resources.getResourceName(i)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }
}
