/*
 * Supplies a fixed two-page ViewPager2, creating each page's fragment on demand.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.registration.personal.PersonalDataFragment
import registration2.BusinessRegistrationFragment

class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    override fun getItemCount() = 2
    /**
     * Position 1 gets BusinessRegistrationFragment; 0 and any other index fall back to
     * PersonalDataFragment.
     */
    override fun createFragment(position: Int): Fragment =
        if (position == 1) BusinessRegistrationFragment() else PersonalDataFragment()
}
