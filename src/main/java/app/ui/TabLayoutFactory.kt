/*
 * Builds a TabBinding by looking up the tab layout, the toolbar and the pager inside an inflated
 * layout, in that order. The id variable holds the id of the view being looked up, so a null
 * result leaves it pointing at the missing view. All three views must be present, and the root
 * must be a ConstraintLayout, for the binding to be returned.
 */
package app.ui

import android.view.LayoutInflater
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import databinding.TabBinding
import analytics.EventLogger
import strings.StringDecoder

// Inflates the layout and fails with the resource name of the first missing child view.
object TabLayoutFactory : Function1<LayoutInflater, TabBinding> {
        override fun invoke(p0: LayoutInflater): TabBinding {
            // No parent is given, so the caller has to attach the binding's root itself.
            val view = p0.inflate(2131558458, null, false)
            var id = 2131363067
            val layout = EventLogger.findChildViewById<TabLayout>(view, 2131363067)
            if (layout != null) {
                id = 2131363138
                val toolbar = EventLogger.findChildViewById<Toolbar>(view, 2131363138)
                if (toolbar != null) {
                    id = 2131363296
                    val pager = EventLogger.findChildViewById<ViewPager2>(view, 2131363296)
                    if (pager != null) {
                        return TabBinding(view as ConstraintLayout, layout, toolbar, pager)
                    }
                }
            }
            // If the tab layout is missing, id is still 2131363067, so that resource's name is the
            // one reported.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
        }
    }
