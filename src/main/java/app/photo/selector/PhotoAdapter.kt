/*
 * Backs a RecyclerView in one of two modes, fixed by the constructor's viewType. Mode 0 lists
 * PhotoItem folders with a cover, title, count and a check mark on the folder whose key equals
 * selection. Any other mode shows a grid of ImageItem photos behind an add button at position 0,
 * so photo i is drawn at row i + 1. The items list is shared with the click listeners, which read
 * selection and activity and call notifyItemChanged. activity is cast to PhotoSelectorActivity in
 * grid mode, and ThumbnailClickListener casts it to SelectorDialog in folder mode.
 */
package app.photo.selector

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickHandler
import app.photo.model.ImageItem
import app.photo.model.PhotoItem
import strings.StringDecoder
import com.bumptech.glide.Glide
import com.belralin.app.R
import com.belralin.app.photoselector.PhotoSelectorActivity
import java.io.File
import java.text.MessageFormat

class PhotoAdapter
	constructor(val viewType: Int)
	: RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
	lateinit var items: ArrayList<Any?>
	lateinit var context: Context
	// Holds the key of the selected folder, compared as a String.
	var selection: Any? = null
	var activity: Any? = null

	// When both the new list and the current list are empty, nothing changes and no notify
	// happens. Otherwise the contents are replaced and the whole list is redrawn. Any exception,
	// such as items not yet being initialized, is ignored.
	fun updateItems(newItems: ArrayList<Any>) {
		val size = try {
			newItems.size
		} catch (e: Exception) {
			return
		}
		if (size != 0 || !items.isEmpty()) {
			try {
				if (!items.isEmpty()) {
					items.clear()
				}
				items.addAll(newItems)
				notifyDataSetChanged()
			} catch (e: Exception) {}
		}
	}

	// Redraws only the first photo whose path matches. For example, a match at index 2 notifies
	// row 3. Items that are not ImageItem cause a ClassCastException, which ends the search
	// without notifying.
	fun refreshItemByPath(path: String) {
		try {
			for (index in items.indices) {
				if ((items.get(index) as ImageItem).getPath() == path) {
					// position 0 is taken by the add button
					val itemPos = index + 1
					if (itemPos >= 0 && itemPos < itemCount) {
						notifyItemChanged(itemPos)
					}
					return
				}
			}
		} catch (e: Exception) {
			return
		}
	}

	// In grid mode there is one more row than items for the add button, so 5 photos give 6 rows.
	override fun getItemCount(): Int =
		when (viewType) {
			0 -> items.size
			else -> items.size + 1
		}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		when (viewType) {
			0 -> {
				val itemHolder = holder as ItemViewHolder
				val model = items[position] as PhotoItem
				itemHolder.title.text = model.getTitle()
				val path = model.cover
				// With no cover path, only the placeholder drawable is loaded; otherwise it shows
				// while the file loads.
				if (TextUtils.isEmpty(path)) {
					Glide.with(context).load(R.drawable.photo_background_protection_three_fourths).into(itemHolder.image)
				} else {
					Glide.with(context).load(File(path)).placeholder(R.drawable.photo_background_protection_three_fourths).into(itemHolder.image)
				}
				itemHolder.count.text = MessageFormat.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), model.getCount())
				// 0 is View.VISIBLE and 4 is View.INVISIBLE, so the check mark keeps its space
				// when it is hidden.
				itemHolder.check.setVisibility(
					if (model.getKey().equals(selection as String?)) 0 else 4
				)
				itemHolder.container.setOnClickListener(ThumbnailClickListener(this, itemHolder, position, model))
			}
			else -> {
				val emptyItemHolder = holder as EmptyViewHolder
				if (position >= 0) {
					// Row 0 shows only the add button (content is set to GONE); every other row
					// hides the button and shows a photo.
					if (position == 0) {
						emptyItemHolder.addButton.visibility = 0
						emptyItemHolder.content.visibility = 8
						emptyItemHolder.addButton.setOnClickListener(ClickHandler(this, 7))
					} else {
						emptyItemHolder.addButton.visibility = 8
						emptyItemHolder.content.setVisibility(0)
						val itemPos = position - 1
						if (itemPos >= 0 && itemPos < items.size) {
							val itemModel = items[itemPos] as ImageItem
							val path = itemModel.getPath()
							// Counts how many entries in the selection share this photo's path. A
							// photo chosen twice shows a count of 2, and any count above 0 also
							// shows the check mark.
							var count = 0
							val selectionSet = activity as PhotoSelectorActivity
							if (selectionSet.selectedPhotos != null) {
								for (item in selectionSet.selectedPhotos!!.items) {
									if (item.getPath() == path) {
										count ++
									}
								}
							}
							val selected = count > 0
							if (selected) {
								emptyItemHolder.count.visibility = View.VISIBLE
								emptyItemHolder.count.text = MessageFormat.format(StringDecoder.decode(byteArrayOf(), byteArrayOf()), count)
								emptyItemHolder.check.visibility = View.VISIBLE
							}
							else {
								emptyItemHolder.count.visibility = View.INVISIBLE
								emptyItemHolder.check.visibility = View.INVISIBLE
							}
							Glide.with(context as PhotoSelectorActivity).load(itemModel.getUri()).placeholder(R.drawable.photo_background_protection_three_fourths).into(emptyItemHolder.image)
							emptyItemHolder.content.setOnClickListener(ActionClickListener(this, 0, itemModel, emptyItemHolder))
						}
					}
				}
			}
		}
	}

	// The layout depends on the adapter's own mode, not on the viewType argument, so every row in
	// a mode gets the same holder type.
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		when (this.viewType) {
			0 -> {
				val convertView = LayoutInflater.from(parent.context).inflate(R.layout.photo_item, parent, false)
				val viewHolder = ItemViewHolder(convertView)
				viewHolder.title = convertView.findViewById(R.id.title)
				viewHolder.image = convertView.findViewById(R.id.image)
				viewHolder.container = convertView.findViewById(R.id.container)
				viewHolder.check = convertView.findViewById(R.id.check)
				viewHolder.count = convertView.findViewById(R.id.count)
				return viewHolder
			}
			else -> {
				val convertView = LayoutInflater.from(parent.context).inflate(R.layout.photo_item_placeholder, parent, false)
				val viewHolder = EmptyViewHolder(convertView)
				viewHolder.image = convertView.findViewById(R.id.image)
				viewHolder.content = convertView.findViewById(R.id.content)
				viewHolder.addButton = convertView.findViewById(R.id.add_right_button)
				viewHolder.check = convertView.findViewById(R.id.selected)
				viewHolder.count = convertView.findViewById(R.id.count)
				return viewHolder
			}
		}
	}
}
