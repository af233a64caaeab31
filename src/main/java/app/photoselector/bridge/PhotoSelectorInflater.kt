/*
 * Inflates the photo selector layout and gathers its views into a PhotoSelectorBinding, checking
 * required ids in a fixed order. missingId always holds the id being looked up, so when a lookup
 * yields null the nested checks fall through to the end. There the id's resource name is appended
 * to a decoded message and thrown as NullPointerException. Three lookups, source_label,
 * target_label and complete_mode_text, are only checked for presence and are not passed to the
 * binding. The root is inflated without a parent, so the caller must attach the returned view
 * itself.
 */
package app.photoselector.bridge

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import analytics.EventLogger
import com.belralin.app.R
import databinding.PhotoSelectorBinding
import strings.StringDecoder

/**
 * Has no fields, so this single object can serve every call as a (LayoutInflater) ->
 * PhotoSelectorBinding function.
 */
object PhotoSelectorInflater : (LayoutInflater) -> PhotoSelectorBinding {

    override fun invoke(inflater: LayoutInflater): PhotoSelectorBinding {
        // With a null root and attachToRoot false, the view comes back detached and its root
        // layout params are not resolved against a parent.
        val root = inflater.inflate(R.layout.ps_activity_photo_selector_ex, null, false)

        // missingId is set before each lookup so that, if the lookup fails, it names the view that
        // was not found.
        var missingId = R.id.continue_button
        val continueButton = EventLogger.findChildViewById<ConstraintLayout>(root, missingId)
        // If several ids are missing, only the first in this order is reported, because each later
        // lookup runs only after the earlier ones succeed.
        if (continueButton != null) {
            missingId = R.id.previous_button
            val previousButton = EventLogger.findChildViewById<AppCompatImageView>(root, missingId)
            if (previousButton != null) {
                missingId = R.id.preview_refresh
                // preview_refresh is looked up as a plain ImageView, unlike the two
                // AppCompatImageView buttons around it.
                val previewRefresh = EventLogger.findChildViewById<ImageView>(root, missingId)
                if (previewRefresh != null) {
                    missingId = R.id.retry_button
                    val retryButton = EventLogger.findChildViewById<AppCompatImageView>(root, missingId)
                    if (retryButton != null) {
                        missingId = R.id.root_content
                        val rootContent = EventLogger.findChildViewById<ConstraintLayout>(root, missingId)
                        if (rootContent != null) {
                            missingId = R.id.scan_button
                            val scanButton = EventLogger.findChildViewById<LinearLayoutCompat>(root, missingId)
                            if (scanButton != null) {
                                missingId = R.id.empty
                                val empty = EventLogger.findChildViewById<LinearLayout>(root, missingId)
                                if (empty != null) {
                                    missingId = R.id.folder_list
                                    // folder_list, photo_grid and preview_list are all
                                    // RecyclerViews, so mixing up their ids or order would still
                                    // compile.
                                    val list = EventLogger.findChildViewById<RecyclerView>(root, missingId)
                                    if (list != null) {
                                        missingId = R.id.photo_grid
                                        val grid = EventLogger.findChildViewById<RecyclerView>(root, missingId)
                                        if (grid != null) {
                                            missingId = R.id.preview_list
                                            val preview = EventLogger.findChildViewById<RecyclerView>(root, missingId)
                                            if (preview != null) {
                                                missingId = R.id.top_bar
                                                val bar = EventLogger.findChildViewById<Toolbar>(root, missingId)
                                                if (bar != null) {
                                                    missingId = R.id.source_label
                                                    // Only presence is checked; this view is not kept.
                                                    if (EventLogger.findChildViewById<TextView>(root, missingId) != null) {
                                                        missingId = R.id.target_label
                                                        // Only presence is checked, as with source_label.
                                                        if (EventLogger.findChildViewById<TextView>(root, missingId) != null) {
                                                            missingId = R.id.next_label
                                                            val next = EventLogger.findChildViewById<TextView>(root, missingId)
                                                            if (next != null) {
                                                                missingId = R.id.complete_text
                                                                val done = EventLogger.findChildViewById<AppCompatTextView>(root, missingId)
                                                                if (done != null) {
                                                                    missingId = R.id.complete_mode_text
                                                                    // Presence check only; complete_text above is the
                                                                    // view the binding keeps.
                                                                    if (EventLogger.findChildViewById<AppCompatTextView>(root, missingId) != null) {
                                                                        missingId = R.id.count_label
                                                                        val count = EventLogger.findChildViewById<TextView>(root, missingId)
                                                                        if (count != null) {
                                                                            // Arguments are positional and must follow the
                                                                            // PhotoSelectorBinding constructor order; views of
                                                                            // the same type can be swapped without a compile
                                                                            // error. The root cast throws ClassCastException if
                                                                            // the layout's top element is not a
                                                                            // ConstraintLayout.
                                                                            return PhotoSelectorBinding(
                                                                                root as ConstraintLayout,
                                                                                continueButton,
                                                                                previousButton,
                                                                                previewRefresh,
                                                                                retryButton,
                                                                                rootContent,
                                                                                scanButton,
                                                                                empty,
                                                                                list,
                                                                                grid,
                                                                                preview,
                                                                                bar,
                                                                                next,
                                                                                done,
                                                                                count,
                                                                            )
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
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup yielded null. getResourceName gives the package:type/name
        // form for the message and throws Resources.NotFoundException for an unknown id.
        val resourceName = root.resources.getResourceName(missingId)
        // The message is a decoded prefix followed by the missing view's resource name.
        throw NullPointerException(
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf(),
            ) + resourceName
        )
    }
}
