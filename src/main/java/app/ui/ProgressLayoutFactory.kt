/*
 * Builds a ProgressBinding by checking each required child view of an inflated layout in turn. The
 * id variable is set to each child's id just before that child's lookup, so a null result leaves
 * id naming the missing view. The binding is returned only when all five lookups succeed.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.ProgressBinding
import analytics.EventLogger
import strings.StringDecoder

// Inflates the layout and fails with the resource name of the first missing child view.
object ProgressLayoutFactory : Function1<LayoutInflater, ProgressBinding> {
        override fun invoke(p0: LayoutInflater): ProgressBinding {
            // Inflated with no parent and attachToRoot false, so the returned view is the layout's
            // own root.
            val view = p0.inflate(2131558455, null, false)
            var id = 2131361978
            val layout = EventLogger.findChildViewById<ConstraintLayout>(view, 2131361978)
            if (layout != null) {
                id = 2131362269
                // This TextView is checked but not kept; ProgressBinding receives only the layout,
                // the bar and the two later TextViews.
                if (EventLogger.findChildViewById<TextView>(view, 2131362269) != null) {
                    id = 2131362778
                    val bar = EventLogger.findChildViewById<ProgressBar>(view, 2131362778)
                    if (bar != null) {
                        id = 2131363207
                        val view1 = EventLogger.findChildViewById<TextView>(view, 2131363207)
                        if (view1 != null) {
                            id = 2131363221
                            val view2 = EventLogger.findChildViewById<TextView>(view, 2131363221)
                            if (view2 != null) {
                                // The cast requires the layout root to be a FrameLayout; any other
                                // root type throws ClassCastException here.
                                return ProgressBinding(view as FrameLayout, layout, bar, view1, view2)
                            }
                        }
                    }
                }
            }
            // id still holds the last value assigned, which belongs to the child whose lookup
            // failed.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
        }
    }
