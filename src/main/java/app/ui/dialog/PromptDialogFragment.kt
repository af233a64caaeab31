/*
 * Shows a centered dialog that cannot be cancelled, with a title built from `message` and an image
 * sized to fit that title once layout is done. onCreateView inflates the layout, checks that each
 * required child exists and stores them in `binding`. onViewCreated fills in the title, sizes the
 * image and attaches click handlers. onStart sizes and styles the window, and onDestroyView clears
 * `binding`. `message` has to be set before the view is created.
 */
package app.ui.dialog

import android.content.Context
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.belralin.app.basic.widget.StrokeTextView

import java.util.Locale

import databinding.DialogMessageBinding
import app.ui.PurchaseCallback
import com.belralin.app.basic.AndroidApplication
import strings.StringDecoder
import cynetix.TaskRunner
import analytics.EventLogger

class PromptDialogFragment : DialogFragment() {


    /**
     * Holds the views found in onCreateView and is cleared in onDestroyView, so every `binding!!`
     * relies on running while the view exists.
     */
    var binding : DialogMessageBinding ?= null

    /**
     * Passed as the only argument when the title string is formatted in onViewCreated.
     */
    var message : String ?= null
    @JvmField
    var confirmListener : PurchaseCallback ?= null
    @JvmField
    var cancelListener : PurchaseCallback ?= null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate=inflater.inflate(2131558469, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported
        var id = 2131362417
        val image = EventLogger.findChildViewById(inflate, 2131362417) as AppCompatImageView?
        if (image != null) {
            id = 2131363225
            val title = EventLogger.findChildViewById(inflate, 2131363225) as StrokeTextView?
            if (title != null) {
                id = 2131363226
                if (EventLogger.findChildViewById(inflate, 2131363226) as AppCompatTextView? != null) {
                    id = 2131363253
                    if (EventLogger.findChildViewById(inflate, 2131363253) as StrokeTextView? != null) {
                        id = 2131363258
                        val negative = EventLogger.findChildViewById(inflate, 2131363258) as AppCompatTextView?
                        if (negative != null) {
                            val layout = inflate as ConstraintLayout
                            // Only the root, image, title and negative views are kept; the other
                            // two children are only checked for existence.
                            binding=DialogMessageBinding(layout, image, title, negative, 2)
                            return layout
                        }
                    }
                }
            }
        }
        // `id` still holds the first child that was not found, so the exception text names that
        // view.
        val resourceName = inflate.resources.getResourceName(id)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding=null
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window ?: return
        val attributes = window.attributes
        attributes.gravity=Gravity.CENTER
        // The width is the display's full real size in pixels; without a WindowManager it falls
        // back to -1, the MATCH_PARENT value.
        val windowManager=AndroidApplication.appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (windowManager == null) {
            attributes.width = -1
        } else {
            val point = Point()
            windowManager.defaultDisplay.getRealSize(point)
            attributes.width=point.x
        }
        // The height is 60% of the display height; for example, 2000 px gives 1200.
        attributes.height=(resources.displayMetrics.heightPixels*0.6).toInt()
        window.attributes=attributes
        // A transparent window background means only the layout's own drawing shows.
        window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Neither an outside touch nor back can dismiss the dialog, so only the click handlers
        // below close it.
        getDialog()?.setCanceledOnTouchOutside(false)
        getDialog()?.setCancelable(false)

        val locale = Locale.getDefault()
        val st = getString(2131886333)
        val format = java.lang.String.format(locale, st, this@PromptDialogFragment.message)

        val strokeView=(binding!!.title as StrokeTextView)

        strokeView.setText(format)
        // The code is posted so that it runs after layout, when getWidth and getLeft hold real
        // values.
        strokeView.post {
            val paint=strokeView.getPaint()!!
            val f = strokeView.textSize.toFloat()
            val measureText = paint.measureText(format)

            strokeView.setStrokeWidth(2f)

            val layoutParams = (binding!!.image as AppCompatImageView).getLayoutParams()

            val width = strokeView.getWidth()

            val left = strokeView.getLeft()

            // Example: with width 600, left 40, right padding 10 and a dpToPx result of 105, text
            // measuring 500 is not wider than 600+280. The extra term is therefore -2, giving
            // 640-115+33 = 558, and the height becomes 279.
            layoutParams.width =
                ((width + left) - ((strokeView.getPaddingRight() + TaskRunner.dpToPx(
                    strokeView.context, 35.0f
                )) + ((if (strokeView.getWidth() + 100 + 180 < measureText) {
                    measureText - f
                } else {
                    -2.0f
                }) + 35.0f))).toInt()
            layoutParams.height = layoutParams.width / 2
            (binding!!.image as AppCompatImageView).setLayoutParams(layoutParams)
        }

        (binding!!.negative as AppCompatTextView).setOnClickListener(DialogDismissListener(this,0))
        (binding!!.image as AppCompatImageView).setOnClickListener(DialogDismissListener(this,1))
        app.ui.PulseAnimation.start(binding!!.negative as AppCompatTextView)
    }
}
