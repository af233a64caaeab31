/*
 * Handles two kinds of click, chosen by the type passed to the constructor, with outer, item and
 * holder cast to match that type. For type 0, a photo in the grid is added to the activity's
 * selection unless the maximum count is reached, and the tapped row is then redrawn. Any other
 * type confirms a text-entry dialog: when the field is not empty, the dialog is dismissed and the
 * text is passed to the callback.
 */
package app.photo.selector

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.Toast
import app.photo.model.ImageItem
import app.photoselector.bridge.SelectionCountRunnable
import app.ui.dialog.TextEntryCallback
import app.ui.dialog.TextInputDialog
import com.belralin.app.R
import com.belralin.app.photoselector.PhotoSelectorActivity

class ActionClickListener
	internal constructor(val outer: Any, val type: Int, val item: Any, val holder: Any)
	: View.OnClickListener
{
	override fun onClick(view: View) {
		when (type) {
			0 -> {
				val adapter = outer as PhotoAdapter
				// When the adapter has no activity, the click does nothing.
				val activity = adapter.activity as PhotoSelectorActivity?
				if (activity != null) {
					val imageItem = item as ImageItem
					// With maxCount 9 and 9 photos already chosen, the toast is shown instead of
					// selecting.
					if (activity.selectedPhotos!!.items.size < activity.selectionConfig!!.maxCount) {
						activity.selectPhoto(imageItem, SelectionCountRunnable(activity, 1))
					}
					else {
						Toast.makeText(activity, activity.getString(R.string.max_selection_text_limit, activity.selectionConfig!!.maxCount), Toast.LENGTH_SHORT).show()
					}
					val holderVar = holder as EmptyViewHolder
					// The layout position can be -1 or stale during a layout change, so it is
					// checked against the item count before notifying.
					val adapterPosition = holderVar.getLayoutPosition()
					if (adapterPosition >= 0 && adapterPosition < adapter.getItemCount()) {
						adapter.notifyItemChanged(adapterPosition)
					}
					return
				}
			}
			else -> {
				val dialog = outer as TextInputDialog
				val editText = item as EditText
				// Empty text leaves the dialog open and does not call the callback.
				if (!TextUtils.isEmpty(editText.text.toString())) {
					dialog.dismiss()
					(holder as TextEntryCallback).onTextEntered(editText.text.toString())
				}
			}
		}
	}
}
