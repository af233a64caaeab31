/*
 * Turns a request into an activity launch and passes the activity's result to the request's
 * consumer. The mode fixed at construction picks both branches: mode 0 expects an AdLoadRequest
 * and opens PhotoSelectorActivity, and any other mode expects an EditorRequest and opens
 * PhotoEditorActivity. createIntent keeps the request in input, and parseResult casts it back, so
 * parseResult only works after createIntent on the same instance. Failures in parseResult are
 * caught rather than thrown.
 */
package app.photoselector.bridge

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.contract.ActivityResultContract
import app.editor.callback.EditorRequest
import strings.StringDecoder
import com.belralin.app.editor.PhotoEditorActivity
import com.belralin.app.photoselector.PhotoSelectorActivity

/**
 * Opens the photo selector (mode 0) or the photo editor (any other mode)
 * and hands the result to the request's consumer.
 */
class SelectorContract(val mode: Int) : ActivityResultContract<Any?, Any?>() {

    var input: Any? = null

    override fun createIntent(context: Context, input: Any?): Intent {
        return when (mode) {
            0 -> {
                // Throws ClassCastException if input is not an AdLoadRequest, because this cast is
                // not caught.
                val req = input as AdLoadRequest
                this.input = req
                val intent = Intent()
                intent.setClass(context, PhotoSelectorActivity::class.java)
                // With null options, no extras are added.
                req.options?.let { options ->
                    val bundle = Bundle()
                    bundle.putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.maxCount)
                    bundle.putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.minCount)
                    bundle.putInt(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.columnCount)
                    bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.showCamera)
                    bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.allowMultiple)
                    bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.showVideo)
                    bundle.putBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), options.enableCrop)
                    // The title is put only when it is non-null, unlike the other options, which
                    // are always written.
                    options.title?.let { bundle.putString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), it) }
                    intent.putExtras(bundle)
                }
                intent
            }
            else -> {
                val req = input as EditorRequest
                this.input = req
                val intent = Intent()
                intent.setClass(context, PhotoEditorActivity::class.java)
                // isEmpty is true for both a null and an empty tag, so either case omits the
                // extra.
                if (!TextUtils.isEmpty(req.tag)) {
                    intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), req.tag)
                }
                intent.putExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), req.kind.name)
                intent
            }
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any? {
        return when (mode) {
            0 -> {
                // Built before any checks, so a cancelled or empty result still yields a selection
                // with an empty paths list.
                val selection = PhotoSelection()
                val paths = ArrayList<String>()
                selection.paths = paths
                // Any Throwable, including one thrown by the consumer, is swallowed and the
                // selection is still returned.
                try {
                    if (resultCode != Activity.RESULT_OK) {
                        (input as AdLoadRequest?)?.consumer?.accept(selection)
                    } else if (intent == null) {
                        (input as AdLoadRequest?)?.consumer?.accept(selection)
                    } else {
                        val extras = intent.getStringArrayListExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                        // Falls back to 0 when the extra is absent; this local shadows the mode
                        // property.
                        val mode = intent.getIntExtra(StringDecoder.decode(byteArrayOf(), byteArrayOf()), 0)
                        if (extras != null) paths.addAll(extras)
                        selection.mode = mode
                        (input as AdLoadRequest?)?.consumer?.accept(selection)
                    }
                } catch (e: Throwable) {}
                selection
            }
            else -> {
                try {
                    // A cancelled result gives the consumer null. An OK result gives it the
                    // request's own tag whether or not an intent came back, and the intent's
                    // extras are not read.
                    if (resultCode != Activity.RESULT_OK) {
                        (input as EditorRequest).consumer.accept(null)
                        null
                    } else if (intent == null) {
                        (input as EditorRequest).consumer.accept((input as EditorRequest).tag)
                        (input as EditorRequest).tag
                    } else {
                        (input as EditorRequest).consumer.accept((input as EditorRequest).tag)
                        (input as EditorRequest).tag
                    }
                } catch (e: Throwable) {
                    // Reached if the cast fails or the consumer throws, in which case the consumer
                    // may not have been called.
                    null
                }
            }
        }
    }
}
