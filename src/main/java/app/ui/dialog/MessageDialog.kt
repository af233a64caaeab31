/*
 * Shows a one-button message dialog whose title, message and button label come from the title,
 * message and buttonText fields, which must be set before the view is created. onCreateView binds
 * the three text views by hand or throws an exception naming the missing one. onStart anchors the
 * window to the bottom at full width with a transparent background. onViewCreated fills in the
 * texts, ignores outside taps, and wires the button to dismiss the dialog and then run callback.
 */
package app.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import bindings.DialogMessageBinding
import com.belralin.app.R
import strings.StringDecoder
import analytics.EventLogger

class MessageDialog : DialogFragment() {

    var binding: DialogMessageBinding? = null

    /**
     * All three texts default to empty strings, so any field left unset leaves its view blank.
     */
    var title: String = ""
    var message: String = ""
    var buttonText: String = ""
    /**
     * Runs only from the button, after dismiss(); its return value is ignored.
     */
    var callback: () -> Any? = { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558463, container, false)

        // Views are bound by hand; the first one missing is reported by its resource name
        var missingId = 2131363172
        // missingId always holds the id of the lookup in progress, so the throw below names the
        // first view that is absent.
        val btnOk = EventLogger.findChildViewById(view, 2131363172) as AppCompatTextView?
        if (btnOk != null) {
            missingId = 2131363180
            val tvDescription = EventLogger.findChildViewById(view, 2131363180) as AppCompatTextView?
            if (tvDescription != null) {
                missingId = 2131363253
                val tvTitle = EventLogger.findChildViewById(view, 2131363253) as AppCompatTextView?
                if (tvTitle != null) {
                    binding = DialogMessageBinding(view as ConstraintLayout, btnOk, tvDescription, tvTitle, 1)

                    setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
                    requireDialog().window?.requestFeature(Window.FEATURE_NO_TITLE)
                    return binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        requireDialog().window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! holds because onCreateView either set the binding or threw.
        val binding = this.binding!!

        (binding.tvTitle as AppCompatTextView).text = title
        (binding.tvDescription as AppCompatTextView).text = message
        (binding.btnOk as AppCompatTextView).text = buttonText
        // Outside taps are ignored, so the dialog is meant to close through the button.
        dialog?.setCanceledOnTouchOutside(false)

        (binding.btnOk as AppCompatTextView).setOnClickListener {
            dismiss()
            callback()
        }
    }
}
