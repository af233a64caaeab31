package app.artwork.render

import app.text.editor.EditorCallback
import com.belralin.app.artwork.ArtworkActivity

/** The text dialog's callback for one text item of the artwork: lays the item's text out again after each change. */
class ArtworkTextCallback(
    val activity: ArtworkActivity,
    val item: TextArtworkItem
) : EditorCallback {

    override fun notifyChanged() {
        // Auto-fill items are refitted to their bounds. Others are laid out again at their current
        // size.
        if (item.textStyle.textAttrs.isAutoFill) item.fitTextToBounds(0, 0) else item.layoutText()
        item.editHelper.invalidate()
        // postInvalidate, so a change from any thread still redraws.
        activity.artworkView.postInvalidate()
    }

    override fun refreshPanel() = notifyChanged()

    override fun commitChange() = notifyChanged()

    override fun discardChange() {
        val view = activity.artworkView
        // The selection is also cleared, so no handles stay on the removed item.
        view.config.layers.remove(item)
        view.clearSelection()
        view.postInvalidate()
    }
}
