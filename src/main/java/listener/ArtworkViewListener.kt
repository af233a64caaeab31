package listener

import app.artwork.render.ArtworkListener
import app.artwork.render.StickerItem
import app.artwork.render.TextArtworkItem
import com.belralin.app.artwork.ArtworkActivity

/**
 * The artwork screen's answer to its view: selecting an item shows that item's tool bar, deselecting
 * shows the default one; a tap on a text item opens the text dialog, on an empty sticker the photo picker.
 */
class ArtworkViewListener(val activity: ArtworkActivity) : ArtworkListener {

    /**
     * true shows the selected item's tool bar; false shows the default one.
     */
    override fun onShowArtworkItem() = activity.updateToolbarVisibility(true)

    override fun onHideArtworkItem() = activity.updateToolbarVisibility(false)

    override fun onChangeText(index: Int) {
        // getOrNull turns an out-of-range index into a no-op rather than a crash.
        when (activity.artworkModel.layers.getOrNull(index)) {
            is TextArtworkItem -> activity.showItemDialog()
            is StickerItem -> activity.showHelpDialog()
            else -> {}
        }
    }
}
