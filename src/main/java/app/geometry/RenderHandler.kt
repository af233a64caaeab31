package app.geometry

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
        LoadRequest.current = msg
        when (message.what) {
            1 -> {
                val task: EditorRenderTask = msg.request as EditorRenderTask
                val fragment: FilterFragment = task.fragment
                try {
                    (fragment.binding.loadingOverlay as RelativeLayout).setVisibility(View.GONE)
                } catch (e: Exception) {
                }
                if (fragment.isAdded()) {
                    val dataHolder = fragment.dataHolder!!
                    val previewBitmap = fragment.previewBitmap
                    val render = if (previewBitmap != null) com.bumptech.glide.c_2.c0(previewBitmap) else null
                    val previewFragment: ImagePreviewFragment = dataHolder.fragment as ImagePreviewFragment
                    (previewFragment.binding.editedImage as ImageView).setImageBitmap(render)
                    previewFragment.editedBitmap = render
                }
                task.status = LoadStatus.DONE
            }
        }
    }
}
