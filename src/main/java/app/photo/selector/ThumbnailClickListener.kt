/*
 * Handles a tap on a folder row in the folder list. The tap is acted on only if the holder still
 * sits at the position it was bound to. If the tapped folder's key differs from the current
 * selection, the adapter's selection is updated and both the old and new rows are redrawn so the
 * check mark moves. Then, when the adapter's activity is a SelectorDialog, the selector switches
 * to that folder and the dialog is dismissed.
 */
package app.photo.selector

import android.view.View
import app.photo.model.PhotoItem
import app.photoselector.bridge.SelectorDialog
import com.belralin.app.photoselector.PhotoSelectorActivity

class ThumbnailClickListener
	constructor(
		val adapter: PhotoAdapter,
		val holder: ItemViewHolder,
		val position : Int,
		val item: PhotoItem
	)
	: View.OnClickListener
{
	override fun onClick(view: View) {
		// A recycled or moved holder reports a different adapter position, so a stale click is
		// ignored.
		val adapterPosition: Int = holder.getAdapterPosition()
		if (adapterPosition >= 0 &&
			adapterPosition < adapter.items.size &&
			adapterPosition == position
		) {
			val newSelection: String? = item.getKey()
			val oldSelection: String? = adapter.selection as String?
			if (oldSelection != null || newSelection != null) {
				if (oldSelection == null || !oldSelection.equals(newSelection)) {
					var selectedIndex = -1
					var newSelectedIndex = -1
					// Each search stops at the first matching key, and -1 means no row matched, so
					// that row is not notified.
					for (index in adapter.items.indices) {
						if ((adapter.items.get(index) as PhotoItem).getKey().equals(oldSelection)) {
							selectedIndex = index
							break
						}
					}
					for (index in adapter.items.indices) {
						if ((adapter.items.get(index) as PhotoItem).getKey().equals(newSelection)) {
							newSelectedIndex = index
							break
						}
					}
					adapter.selection = newSelection
					if (selectedIndex >= 0 && selectedIndex < adapter.items.size) {
						adapter.notifyItemChanged(selectedIndex)
					}
					if (newSelectedIndex >= 0 && newSelectedIndex < adapter.items.size) {
						adapter.notifyItemChanged(newSelectedIndex)
					}
				}
			}
			val selector: SelectorDialog? = adapter.activity as SelectorDialog?
			if (selector != null) {
				// The folder is switched by the adapter position that was just checked.
				PhotoSelectorActivity.switchFolder(selector.activity, adapterPosition, true)
				selector.dismiss()
			}
		}
	}
}
