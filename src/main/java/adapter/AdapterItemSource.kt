package adapter

import androidx.recyclerview.widget.DiffUtil
import com.belralin.app.basic.model.FaceSample
import com.belralin.app.basic.model.Style

/** Tells list items apart: kind 0 compares sample faces by address, kind 1 styles by picture and name. */
class AdapterItemSource(@JvmField val kind: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            // Any kind other than 0 is treated as styles. The items must match the kind, or the
            // casts throw.
            0 -> (oldItem as FaceSample).url == (newItem as FaceSample).url
            else -> (oldItem as Style).thumbnail == (newItem as Style).thumbnail && oldItem.name == (newItem as Style).name
        }
    }

    /**
     * Relies on the item classes' equals.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
