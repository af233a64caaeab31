/*
 * Fills the style activity's tab adapter with one RecyclerFragment per style group, then links the
 * tab strip to the pager. Each fragment receives its group's id, converted to a string, in its
 * arguments. Each tab uses the group's show_title.
 */
package app.ui

import android.os.Bundle
import com.google.android.material.tabs.TabLayoutMediator
import com.belralin.app.basic.activity.StyleActivity
import com.belralin.app.basic.model.StyleGroup
import adapter.FragmentTabAdapter
import adapter.TabItem
import app.clicks.RecyclerFragment
import app.photoselector.bridge.CallbackAdapter
import databinding.TabBinding
import strings.StringDecoder

fun StyleActivity.setupStyleTabs(
    styleGroups: ArrayList<StyleGroup>,
    tabAdapter: FragmentTabAdapter
) {
    this.hideProgressDialog()
    styleGroups.forEachIndexed { index, item ->
        val showTitle = item.show_title
        val categoryId = item.id.toString()
        val fragment = RecyclerFragment()
        val bundle = Bundle().apply {
            putSerializable(StringDecoder.decode(byteArrayOf(), byteArrayOf()), categoryId)
        }
        fragment.arguments = bundle
        tabAdapter.add(TabItem(fragment, showTitle))
        // The index passed matches the new item's position only if the adapter was empty on entry.
        tabAdapter.notifyItemInserted(index)
    }

// Link the tabs to the pager
    val tabLayout = (binding as TabBinding).tabLayout
    // binding must be a TabBinding; otherwise the cast throws.
    val viewPager = (binding as TabBinding).viewPager
    // attach runs after the loop, so the mediator works on the filled adapter.
    TabLayoutMediator(tabLayout, viewPager, CallbackAdapter(8, this, tabAdapter)).attach()
}
