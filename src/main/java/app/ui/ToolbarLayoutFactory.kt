/*
 * Builds a FrameBinding after checking that an inflated layout holds every expected child view.
 * The views checked, in order, are an AppBarLayout, seven LinearLayouts, a Toolbar and two
 * TextViews. None of the found views are kept; only the root, cast to RelativeLayout, and the
 * constant 0 are passed to FrameBinding. id is set before each lookup, so a failure names the
 * first missing view.
 */
package app.ui

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import databinding.FrameBinding
import analytics.EventLogger
import strings.StringDecoder

// Inflates the layout and fails with the resource name of the first missing child view.
object ToolbarLayoutFactory : Function1<LayoutInflater, FrameBinding> {
        override fun invoke(p0: LayoutInflater): FrameBinding {
            // The root is inflated detached, with a null parent and attachToRoot false.
            val view = p0.inflate(2131558453, null, false)
            var id = 2131362476
            if (EventLogger.findChildViewById<AppBarLayout>(view, 2131362476) != null) {
                // The root is cast only after the first check passes, so a root that is not a
                // RelativeLayout throws ClassCastException before the later checks run.
                val layout = view as RelativeLayout
                id = 2131362568
                if (EventLogger.findChildViewById<LinearLayout>(view, 2131362568) != null) {
                    id = 2131362572
                    if (EventLogger.findChildViewById<LinearLayout>(view, 2131362572) != null) {
                        id = 2131362576
                        if (EventLogger.findChildViewById<LinearLayout>(view, 2131362576) != null) {
                            id = 2131362581
                            if (EventLogger.findChildViewById<LinearLayout>(view, 2131362581) != null) {
                                id = 2131362585
                                if (EventLogger.findChildViewById<LinearLayout>(view, 2131362585) != null) {
                                    id = 2131362586
                                    if (EventLogger.findChildViewById<LinearLayout>(view, 2131362586) != null) {
                                        id = 2131362588
                                        if (EventLogger.findChildViewById<LinearLayout>(view, 2131362588) != null) {
                                            id = 2131363138
                                            if (EventLogger.findChildViewById<Toolbar>(view, 2131363138) != null) {
                                                id = 2131363198
                                                if (EventLogger.findChildViewById<TextView>(view, 2131363198) != null) {
                                                    id = 2131363260
                                                    if (EventLogger.findChildViewById<TextView>(view, 2131363260) != null) {
                                                        // This line is reached only if all ten lookups
                                                        // returned a non-null view.
                                                        return FrameBinding(layout, 0)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // If, for example, the third LinearLayout is missing, id is 2131362576 when this line
            // runs, and that resource's name goes into the message.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
        }
    }
