package diff

import androidx.recyclerview.widget.DiffUtil
import com.belralin.app.basic.model.FaceSample

/**
 * Tells a list adapter which items stay the same. [kind] 2: face samples, one sample per picture address;
 * any other kind compares the items as values.
 */
class ItemDiffCallback<T : Any>(val kind: Int) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = when (kind) {
        // Kind 2 matches samples by url alone, so a sample whose other fields change is updated in
        // place rather than removed and re-added.
        2 -> (oldItem as FaceSample).url == (newItem as FaceSample).url
        else -> oldItem == newItem
    }

    @Suppress("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
}
