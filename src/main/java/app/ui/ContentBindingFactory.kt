/*
 * Inflates a fixed layout into a GuideBinding by looking up eight child views by id in a fixed,
 * nested order, stopping at the first one that is missing. The id variable is updated before every
 * lookup, so on failure it still holds the id of the view that was not found, and the error
 * message can name it. Three of the views are only checked for presence and are not passed on. The
 * root and the other five views become the binding's fields.
 */
package app.ui

import analytics.EventLogger
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import databinding.GuideBinding
import strings.StringDecoder

object ContentBindingFactory : Function1<LayoutInflater, GuideBinding> {
    override fun invoke(inflater: LayoutInflater): GuideBinding {
        // With a null parent and attachToRoot false, the root is returned unattached and its XML
        // layout params are not applied, so the caller must add it to a hierarchy.
        val view = inflater.inflate(2131558440, null, false)
        var id = 2131362182
        if (EventLogger.findChildViewById<Guideline>(view, id) != null) {
            id = 2131362353
            if (EventLogger.findChildViewById<AppCompatImageView>(view, id) != null) {
                id = 2131362455
                val textView = EventLogger.findChildViewById<AppCompatTextView>(view, id)
                if (textView != null) {
                    id = 2131362466
                    val imageView = EventLogger.findChildViewById<AppCompatImageView>(view, id)
                    if (imageView != null) {
                        id = 2131362919
                        val recyclerView = EventLogger.findChildViewById<RecyclerView>(view, id)
                        if (recyclerView != null) {
                            id = 2131363138
                            val toolbar = EventLogger.findChildViewById<Toolbar>(view, id)
                            if (toolbar != null) {
                                id = 2131363175
                                if (EventLogger.findChildViewById<AppCompatTextView>(view, id) != null) {
                                    id = 2131363287
                                    val lineView = EventLogger.findChildViewById<View>(view, id)
                                    if (lineView != null) {
                                        // Reached only when all eight lookups succeed. The root
                                        // cast throws ClassCastException, not the
                                        // NullPointerException below, if the layout's root is not
                                        // a ConstraintLayout.
                                        return GuideBinding(view as ConstraintLayout, textView, imageView, recyclerView, toolbar, lineView)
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
        // Reached only after a null lookup. For example, if the toolbar is missing, id still holds
        // the toolbar's id, and its resource name is appended to the decoded message.
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }
}
