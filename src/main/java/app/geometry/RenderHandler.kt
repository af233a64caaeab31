/*
 * Shows render results on the thread whose looper was current when the Handler was created.
 * Message code 1 hides the fragment's render view and puts a copy of the fragment's previewBitmap
 * into the preview fragment's edited image.
 */
package app.geometry

import android.graphics.Bitmap
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.filter.ui.EditorRenderTask
import app.filter.ui.FilterFragment
import app.filter.ui.ImagePreviewFragment

class RenderHandler : Handler() {
    override fun handleMessage(message: Message) {
        val msg = message.obj as RenderMessage
        // Every message's RenderMessage is stored in the shared LoadRequest.payload before its
        // what code is checked.
        LoadRequest.payload = msg
        when (message.what) {
            1 -> {
                val task: EditorRenderTask = msg.request as EditorRenderTask
                val fragment: FilterFragment = task.fragment
                try {
                    (fragment.binding.rendrview as RelativeLayout).setVisibility(View.GONE)
                } catch (e: Exception) {
                }
                if (fragment.isAdded()) {
                    val dataHolder = fragment.dataHolder!!
                    val previewBitmap = fragment.previewBitmap
                    // An immutable copy is shown, so later renders drawing into previewBitmap do
                    // not change the displayed image; a null preview clears the image.
                    val render = if (previewBitmap != null) previewBitmap.copy(Bitmap.Config.ARGB_8888, false) else null
                    val previewFragment: ImagePreviewFragment = dataHolder.fragment as ImagePreviewFragment
                    (previewFragment.binding.editedImage as ImageView).setImageBitmap(render)
                    previewFragment.editedBitmap = render
                }
                // Set whether or not the fragment is attached, so the task is marked finished
                // either way.
                task.state = LoadStatus.FINISHED
            }
        }
    }
}
