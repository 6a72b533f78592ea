/*
 * Register screen helpers: toolbar setup through the host activity, a step label out of three, and
 * tabs driven by ViewPager2 and TabLayoutMediator.
 */
package app.register.ui

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.adapter.TabPagerAdapter
import app.base2.BaseActivityContract
import app.register.model.RegisterType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.account.register.step1.main.ui.RegisterFragment

fun RegisterFragment.setupToolbar(toolbar: Toolbar) {
    (activity as? BaseActivityContract)?.setupToolbar(toolbar, true)
}

fun RegisterFragment.setStepText(textView: TextView, step: Int) {
    // The total is fixed at 3, so step 2 renders step_x_of_y with the arguments (2, 3).
    textView.text = getString(R.string.step_x_of_y, step, 3)
}

fun RegisterFragment.setupTabs(
    viewPager: ViewPager2,
    tabLayout: TabLayout,
    currentStep: Int
) {
    viewPager.adapter = TabPagerAdapter(this)

    // attach() must follow setting the adapter, because the mediator builds one tab per page
    // through configureTab.
    TabLayoutMediator(tabLayout, viewPager) { tab, position ->
        configureTab(viewPager, tab, position)
    }.attach()

    // Tab changes need no extra handling
    tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {}

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    })

    // This selects the page for currentStep after the tabs exist; the value is treated as a
    // zero-based page index.
    viewPager.setCurrentItem(currentStep)
}

private fun configureTab(
    viewPager: ViewPager2,
    tab: TabLayout.Tab,
    position: Int
) {
    // Tab order follows the declaration order of RegisterType; a position past the last constant
    // throws.
    val type = RegisterType.values()[position]
    tab.text = type.titleFor(viewPager.context)
}
