/*
 * Shows the history screen as a ViewPager2 of pages with matching tabs, opened on the page named
 * by the HISTORY argument. setupViews turns that argument into historyType. setupTabs reads
 * historyType when setupObservers runs, so setupViews must run first. The pager adapter's page
 * order must follow HistoryType's declaration order.
 */
package com.ellaria.mercadocarne.client.features.history.ui.main

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager2.widget.ViewPager2
import app.base2.BaseNavigationFragment
import app.history.toTitle
import app.history.ui.HistoryPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.R.id as ViewIds
import com.ellaria.mercadocarne.client.features.history.model.HistoryType
import java.util.Locale

class HistoryFragment : BaseNavigationFragment() {
    private var historyType: HistoryType = HistoryType.ORDERS

    override fun getLayoutId() = R.layout.fragment_history

    override fun setupViews() {
        // The argument is uppercased to match the enum constant names; any exception, an unmatched
        // name included, falls back to ORDERS.
        historyType = try {
            HistoryType.valueOf(getRequiredExtra<String>(HISTORY).uppercase(Locale.getDefault()))
        } catch (_: Exception) {
            HistoryType.ORDERS
        }
    }

    override fun setupObservers() {
        setupToolbar()
        setupTabs()
    }

    private fun setupToolbar() {
        (activity as AppCompatActivity?)?.apply {
            setSupportActionBar(this@HistoryFragment.view?.findViewById<Toolbar>(ViewIds.toolbar))
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setupTabs() {
        view?.findViewById<ViewPager2>(ViewIds.vp_histories)?.let { viewPager ->
            val adapter = HistoryPagerAdapter(this)
            viewPager.adapter = adapter

            view?.findViewById<TabLayout>(ViewIds.tl_tabs)?.let { tabLayout ->
                TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    bindTabTitle(viewPager, tab, position)
                }.also { it.attach() }

                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {}

                    override fun onTabUnselected(tab: TabLayout.Tab?) {}

                    // Only the tab at position 1 logs a screen view; selecting any other tab logs
                    // nothing.
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        if (tab?.position == 1) {
                            trackScreenView("Produtos mais comprados")
                        }
                    }
                })
            }

            // Selecting by ordinal relies on the adapter's pages following HistoryType order; the
            // mediator is already attached, so the tabs follow this change.
            viewPager.currentItem = historyType.ordinal
        }
    }

    private fun bindTabTitle(viewPager: ViewPager2, tab: TabLayout.Tab, position: Int) {
        // Titles come from HistoryType.values() indexed by tab position, the same ordinal mapping
        // used to pick the first page.
        tab.text = HistoryType.values()[position].toTitle(context = viewPager.context)
    }

    companion object {
        /**
         * Argument key read in setupViews; its value is a HistoryType name in any letter case.
         */
        const val HISTORY = "history"
    }
}
