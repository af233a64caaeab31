/*
 * Dispatches one of many small jobs by kind and casts target to the type each job needs. Some
 * kinds do UI work directly, such as showing the soft keyboard for a text edit dialog, showing a
 * toast, or rewriting a prompt title. Others load data and send the result back through
 * activity.runOnUiThread with a DispatchTask of a matching kind. That data is a template list
 * parsed with Gson from an asset, all saved works from WorkStore's DAO, or a FileProvider URI for
 * a shared file. Kinds 19 and 20 pass a decoded string to a consumer.
 */
package app.photoselector.bridge

import android.app.Activity
import android.net.Uri
import android.widget.Toast


import androidx.core.content.FileProvider
import com.belralin.app.basic.activity.MyTemplateActivity
import com.belralin.app.basic.activity.MyWorkActivity
import com.belralin.app.basic.activity.PhotoShareActivity
import com.belralin.app.basic.widget.StrokeTextView
import com.belralin.app.editor.feature.text.PhotoEditText

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.reflect.Type
import java.util.Locale
import java.util.function.Consumer

import app.data.WorkStore
import app.dispatch.TaskRunnable as DispatchTask
import app.files.AppFileManager
import app.ui2.ToastTask
import com.belralin.app.basic.AndroidApplication
import java.io.File
import app.editor.callback.BottomSheetAction
import app.files.MyTemplateListToken
import app.ui.PurchaseResultConsumer
import app.text.editor.LayoutListener
import app.text.editor.TextEditDialog
import app.ui.dialog.PromptDialogFragment
import workspace.EditorRef
import strings.StringDecoder

// Runnable whose action is chosen by [kind]; [target] is the object the action works on.
class TaskRunnable(
    val target: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            // Kind 1 calls a Kotlin function value and discards its return value.
            1 -> (target as () -> Any?).invoke()
            2 -> {
                val dialog = target as TextEditDialog
                // Focus and keyboard are requested only while the dialog is still attached to its
                // host.
                if (dialog.isAdded) {
                    (dialog.binding.editText as PhotoEditText).requestFocus()
                    // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    dialog.inputMethodManager.showSoftInput(dialog.binding.editText as PhotoEditText, 1)
                }
            }
            3 -> {
                // Kind 3 reaches the dialog through the LayoutListener's target and, unlike kind
                // 2, does not check isAdded or request focus first.
                val dialog = (target as LayoutListener).target as TextEditDialog
                dialog.inputMethodManager.showSoftInput(dialog.binding.editText as PhotoEditText, 1)
            }
            4 -> {
                val context = (target as BottomSheetAction).activity
                // Duration 1 is Toast.LENGTH_LONG, and the toast uses the application context.
                Toast.makeText(context.applicationContext, context.getString(2131886354), 1).show()
            }
            15 -> {
                val activity = target as MyTemplateActivity
                val applicationContext = activity.applicationContext
                val assetName = StringDecoder.decode(byteArrayOf(), byteArrayOf())
                var json = ""
                // An IOException from opening or reading leaves json empty instead of ending the
                // task.
                try {
                    val stream = AndroidApplication.appContext.assets.open(assetName)
                    var bytes: ByteArray? = null
                    if (stream != null) {
                        var output: ByteArrayOutputStream? = null
                        try {
                            val buffer = ByteArrayOutputStream()
                            // Reads in 8192-byte chunks until read returns -1, so a 20000-byte
                            // asset is copied as 8192, 8192 and 3616 bytes.
                            val chunk = ByteArray(8192)
                            while (true) {
                                val read = stream.read(chunk, 0, 8192)
                                if (read == -1) {
                                    break
                                }
                                buffer.write(chunk, 0, read)
                            }
                            output = buffer
                        } catch (e: IOException) {
                        } finally {
                            try {
                                stream.close()
                            } catch (e: IOException) {
                            }
                        }
                        // output stays null when copying threw, so bytes is null and json stays
                        // empty.
                        bytes = output?.toByteArray()
                    }
                    if (bytes != null) {
                        // String(bytes) decodes with the platform default charset.
                        json = String(bytes)
                    }
                } catch (e: IOException) {
                }
                val type: Type = MyTemplateListToken().type
                // Gson returns null for empty input, so the !! throws NullPointerException when
                // the asset yielded no text.
                val list = AppFileManager.gson.fromJson<List<Any?>>(json, type)!!
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                list.size
                // The parsed list reaches the activity as DispatchTask kind 26 on the UI thread.
                activity.runOnUiThread(DispatchTask(26, activity, list))
            }
            16 -> {
                val activity: Activity = target as MyWorkActivity
                // Kind 16 queries every stored work and posts the list back as DispatchTask kind
                // 27.
                val list = WorkStore.workDao.getAll()
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                list.size
                activity.runOnUiThread(DispatchTask(27, activity, list))
            }
            17 -> {
                val activity = (target as EditorRef).host as MyWorkActivity
                val message = activity.getString(2131886192)
                // Kind 17 posts the toast only while the host activity is not finishing.
                if (!activity.isFinishing) {
                    activity.runOnUiThread(ToastTask(activity, message, 1))
                }
            }
            18 -> {
                val activity = target as PhotoShareActivity
                // The authority is the package name plus a decoded suffix, and it must match a
                // declared FileProvider authority, or getUriForFile throws
                // IllegalArgumentException.
                val uri: Uri? = FileProvider.getUriForFile(activity, activity.packageName + StringDecoder.decode(byteArrayOf(), byteArrayOf()), File(activity.shareSource))
                activity.runOnUiThread(DispatchTask(29, activity, uri))
            }
            19 -> (target as Consumer<String>).accept(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            20 -> (target as PurchaseResultConsumer).accept(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            else -> {
                val dialog = target as PromptDialogFragment
                val binding = dialog.binding!!
                // Default branch: when the title wraps past one line, it is replaced by a string
                // formatted in the default locale that inserts the dialog's message.
                if ((binding.title as StrokeTextView).lineCount > 1) {
                    val text = String.format(Locale.getDefault(), dialog.getString(2131886334), dialog.message)
                    (dialog.binding!!.title as StrokeTextView).text = text
                }
            }
        }
    }

}
