/*
 * Shows a centred, non-cancellable dialog reporting a photo result in one of two modes,
 * DialogStyle.FAIL or any other value, which picks the icon rotation, title, message and button
 * text. onCreateView binds the views by hand and throws an exception naming the first missing one.
 * onStart sizes the window to the display's real width and 80% of its height. onViewCreated
 * records a tracking event with the mode and fills in the texts. The close icon runs onCancel and
 * the OK button runs onConfirm, each before dismissing, and either callback may be null.
 */
package app.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import bindings.ColorPanelBinding2
import com.belralin.app.R
import com.belralin.app.basic.AndroidApplication
import strings.StringDecoder
import tracking.EventTracker
import analytics.EventLogger

class PhotoResultDialog : DialogFragment() {

    /**
     * Called before dismiss() when OK is tapped; if it is null, the button only dismisses the
     * dialog.
     */
    @JvmField var onConfirm: (() -> Unit)? = null
    @JvmField var onCancel: (() -> Unit)? = null

    /**
     * Read only in onViewCreated, so it must be set before the view is created; defaults to FAIL.
     */
    @JvmField var mode: DialogStyle = DialogStyle.FAIL
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    var binding: ColorPanelBinding2?= null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558472, container, false)

        // Views are bound by hand; the first one missing is reported by its resource name
        var missingId = 2131361969
        // The first, second and fifth lookups only check that those views exist; they are not kept
        // in the binding.
        if (EventLogger.findChildViewById(view, 2131361969) as ConstraintLayout? != null) {
            missingId = 2131361970
            if (EventLogger.findChildViewById(view, 2131361970) as ConstraintLayout? != null) {
                missingId = 2131362333
                val ivClose = EventLogger.findChildViewById(view, 2131362333) as AppCompatImageView?
                if (ivClose != null) {
                    missingId = 2131362457
                    val ivIcon = EventLogger.findChildViewById(view, 2131362457) as AppCompatImageView?
                    if (ivIcon != null) {
                        missingId = 2131362461
                        if (EventLogger.findChildViewById(view, 2131362461) as ImageFilterView? != null) {
                            missingId = 2131363172
                            val btnOk = EventLogger.findChildViewById(view, 2131363172) as AppCompatTextView?
                            if (btnOk != null) {
                                missingId = 2131363178
                                val tvMessage = EventLogger.findChildViewById(view, 2131363178) as AppCompatTextView?
                                if (tvMessage != null) {
                                    missingId = 2131363253
                                    val tvTitle = EventLogger.findChildViewById(view, 2131363253) as AppCompatTextView?
                                    if (tvTitle != null) {
                                        val layout = view as ConstraintLayout
                                        binding = ColorPanelBinding2(layout, ivClose, ivIcon, btnOk, tvMessage, tvTitle, 0)
                                        return layout
                                    }
                                }
                            }
                        }
                    }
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
        dialog?.window?.apply {
            attributes = attributes.apply {
                gravity = Gravity.CENTER
                // Falls back to MATCH_PARENT when the window service is unavailable; otherwise
                // uses the real display width in pixels, so a 1080x2400 display gives a width of
                // 1080.
                val wm = AndroidApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                width = if (null == wm) {
                    ViewGroup.LayoutParams.MATCH_PARENT
                } else {
                    Point().also {
                        wm.defaultDisplay.getRealSize(it)
                    }.x
                }
                // Height is 80% of the display metrics height, truncated: a heightPixels of 2400
                // gives 1920.
                height = (resources.displayMetrics.heightPixels * 0.8).toInt()
            }
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both outside taps and the back key are disabled, so the dialog closes only through the
        // close icon or OK.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.setCancelable(false)

        // The event name ends with the mode's string form, so each mode is tracked as a separate
        // event.
        EventTracker.track(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + mode)

        val binding = this.binding!!

        val ivIcon = binding.ivIcon as AppCompatImageView
        // The icon stays upright in FAIL mode and is rotated 30 degrees in any other mode.
        ivIcon.setRotation(if (mode == DialogStyle.FAIL) 0f else 30f)

        // Both format calls insert the flash string into a template; retryContent is shown only
        // outside FAIL mode and messageContent only in FAIL mode.
        val retryContent = String.format(getString(R.string.photo_dialog_retry), getString(R.string.flash))
        (binding.tvTitle as AppCompatTextView).text = if (mode == DialogStyle.FAIL) getString(R.string.photo_dialog_fail_title) else retryContent

        val messageContent = String.format(getString(R.string.photo_dialog_fail_message), getString(R.string.flash))
        (binding.tvMessage as AppCompatTextView).text = if (mode == DialogStyle.FAIL) messageContent else getString(R.string.photo_dialog_tips)

        (binding.btnOk as AppCompatTextView).text = getString(if (mode == DialogStyle.FAIL) R.string.photo_dialog_ok else R.string.photo_dialog_confirm)

        (binding.ivClose as AppCompatImageView).setOnClickListener {
            // onCancel can only run from the close icon, because every other way of cancelling is
            // disabled above.
            onCancel?.invoke()
            dismiss()
        }

        (binding.btnOk as AppCompatTextView).setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }
    }
}
