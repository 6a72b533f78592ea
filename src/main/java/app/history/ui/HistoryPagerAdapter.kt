/*
 * Supplies the two history tabs to ViewPager2: position 1 creates the products fragment, while
 * position 0, or any other value, creates the order history fragment.
 */
package app.history.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.history.products.HistoryProductsFragment
import orderhistory.OrderHistoryFragment

class HistoryPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment = when (position) {
        1 -> HistoryProductsFragment()
        else -> OrderHistoryFragment()
    }
}
