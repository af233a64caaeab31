/*
 * Backs a ViewPager2 with an ordered list of TabItem pages. add appends a page and announces its
 * index, and createFragment returns the fragment already stored in that item.
 */
package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** A ViewPager2 adapter over a list of titled fragment pages. */
class FragmentTabAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    @JvmField
    val pages = ArrayList<TabItem>()

    fun add(item: TabItem) {
        pages.add(item)
        // Only the new last index is announced; for example, adding a third page notifies position
        // 2.
        notifyItemInserted(pages.size - 1)
    }

    override fun getItemCount(): Int = pages.size

    override fun createFragment(position: Int): Fragment = pages[position].fragment
}
