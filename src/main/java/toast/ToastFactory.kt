package toast

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

/** The app's toasts: a plain one, a custom one (icon, background colour, text colour) and a message dialog. */
object ToastFactory {
    @JvmField
    var typeface: Typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL)

    @JvmField
    var defaultTypeface: Typeface = typeface

    /** A plain toast; [duration] is Toast.LENGTH_SHORT or LENGTH_LONG. */
    @JvmStatic
    fun make(context: Context?, duration: Int, message: String?): Toast = Toast.makeText(context, message, duration)

    @JvmStatic
    fun makeDefault(context: Context?, message: String?): Toast = make(context, Toast.LENGTH_SHORT, message)

    @JvmStatic
    fun create(context: Context?, message: String?): Toast = makeDefault(context, message)

    @JvmStatic
    fun makeToast(context: Context?, message: String?): Toast = makeDefault(context, message)

    @JvmStatic
    fun makeCustom(context: Context, message: String?, icon: Drawable?, backgroundColor: Int, textColor: Int, duration: Int): Toast {
        val row = LinearLayout(context)
        row.gravity = Gravity.CENTER_VERTICAL
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        row.setPadding(pad, pad / 2, pad, pad / 2)
        row.setBackgroundColor(backgroundColor)
        if (icon != null) {
            val iconView = ImageView(context)
            iconView.setImageDrawable(icon)
            row.addView(iconView)
        }
        val text = TextView(context)
        text.text = message
        text.setTextColor(textColor)
        text.typeface = typeface
        text.setPadding(pad / 2, 0, 0, 0)
        row.addView(text)
        val toast = Toast(context)
        toast.duration = duration
        @Suppress("DEPRECATION")
        toast.view = row
        return toast
    }

    /** A dialog showing [message]; it closes on a tap outside it. */
    @JvmStatic
    fun createDialog(context: Context, message: String?): Dialog {
        val dialog = Dialog(context)
        val text = TextView(context)
        val pad = (20 * context.resources.displayMetrics.density).toInt()
        text.setPadding(pad, pad, pad, pad)
        text.text = message
        dialog.setContentView(text)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }
}
