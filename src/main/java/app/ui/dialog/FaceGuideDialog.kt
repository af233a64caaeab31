/*
 * Shows a bottom-anchored, full-width dialog with two lists of face samples, one filled from
 * goodSamples and one from badSamples, and an OK button that dismisses it and then runs
 * dismissAction. onCreateView looks up each expected child view in turn and builds the binding, or
 * throws an exception naming the first view it could not find. onViewCreated then attaches one
 * lazily created adapter per list and submits both sample lists, so the lists must be set before
 * the view is created. Every dismissal stores a true flag through KMV.putBoolean, and
 * onDestroyView clears the binding.
 */
package app.ui.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import bindings.FaceGuideBinding
import com.belralin.app.R
import com.belralin.app.basic.model.FaceSample
import com.belralin.app.basic.utils.KMV
import strings.StringDecoder
import analytics.EventLogger

class FaceGuideDialog : DialogFragment() {

    /**
     * Read only once, in onViewCreated; assigning a new list after that does not change what is
     * displayed.
     */
    var goodSamples: List<FaceSample> = listOf()
    var badSamples: List<FaceSample> = listOf()

    /**
     * Runs only when OK is tapped; closing the dialog any other way skips it.
     */
    var dismissAction: () -> Unit = { }

    /**
     * Passed to setCanceledOnTouchOutside, so a tap outside the sheet closes the dialog.
     */
    val cancelable = true
    /**
     * Non-null only between a successful onCreateView and onDestroyView; onViewCreated relies on
     * that with !!.
     */
    var binding: FaceGuideBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(2131558567, container, false)

        // Views are bound by hand; the first one missing is reported by its resource name
        var missingId = 2131361905
        // missingId is moved forward before each lookup, so when a lookup returns null the throw
        // below reports exactly that view; some lookups only check that a view exists and do not
        // keep it.
        val badList = EventLogger.findChildViewById(view, 2131361905) as RecyclerView?
        if (badList != null) {
            missingId = 2131362173
            val goodList = EventLogger.findChildViewById(view, 2131362173) as RecyclerView?
            if (goodList != null) {
                missingId = 2131362353
                if (EventLogger.findChildViewById(view, 2131362353) as AppCompatImageView? != null) {
                    missingId = 2131363157
                    if (EventLogger.findChildViewById(view, 2131363157) as AppCompatTextView? != null) {
                        missingId = 2131363158
                        if (EventLogger.findChildViewById(view, 2131363158) as AppCompatTextView? != null) {
                            missingId = 2131363172
                            val btnOk = EventLogger.findChildViewById(view, 2131363172) as AppCompatTextView?
                            if (btnOk != null) {
                                missingId = 2131363193
                                if (EventLogger.findChildViewById(view, 2131363193) as AppCompatTextView? != null) {
                                    missingId = 2131363194
                                    if (EventLogger.findChildViewById(view, 2131363194) as AppCompatTextView? != null) {
                                        missingId = 2131363195
                                        if (EventLogger.findChildViewById(view, 2131363195) as AppCompatTextView? != null) {
                                            missingId = 2131363287
                                            val separator: View? = EventLogger.findChildViewById(view, 2131363287)
                                            if (separator != null) {
                                                // Only five of the checked views are passed on; the
                                                // others must exist but are not used afterwards.
                                                binding = FaceGuideBinding(view as ConstraintLayout, badList, goodList, btnOk, separator)
                                                setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
                                                return binding!!.root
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
        // getResourceName turns the numeric id into its full package:type/name form for the
        // exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException(StringDecoder.decode(byteArrayOf(), byteArrayOf()) + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * This runs on every dismissal path, including an outside tap, so the flag is written even
     * when dismissAction is not run.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        KMV.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), true)
    }

    override fun onStart() {
        super.onStart()
        // Anchors the window to the bottom edge at full width and gives it a transparent
        // background, so only the layout's own shape is visible.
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
        dialog?.setCanceledOnTouchOutside(cancelable)

        val binding = this.binding!!

        // value creates each adapter on first access; the fragment keeps the same instances if its
        // view is recreated.
        binding.goodList.adapter = goodAdapter.value
        binding.badList.adapter = badAdapter.value

        goodAdapter.value.submitList(goodSamples)
        badAdapter.value.submitList(badSamples)

        // Dismissal is requested before dismissAction runs.
        binding.btnOk.setOnClickListener {
            dismiss()
            dismissAction()
        }
    }

    /**
     * One adapter per list, created on the first value access in onViewCreated.
     */
    val goodAdapter = lazy { FaceSampleAdapter() }
    val badAdapter = lazy { FaceSampleAdapter() }
}
