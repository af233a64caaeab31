package adapter

import androidx.fragment.app.Fragment

/** One page of a paged screen: its fragment and its title. */
class TabItem(@JvmField val fragment: Fragment, @JvmField val title: String)
