/*
 * Shows the home content by putting a lazily created content fragment into contentViewGroup, with
 * a loading view visible until replaceFragment's callback runs. onStart refreshes highlights,
 * shows the bottom bar with the home icon selected and logs a screen_view event. Incoming intents
 * go to a deep-link navigator aimed at the search route, with the intent's extras.
 */
package com.ellaria.mercadocarne.client.features.home

import android.content.Intent
import android.view.View
import analytics.AnalyticsEvent
import analytics.EventAction
import app.analytics.AnalyticsTracker
import app.base2.BaseActivityContract
import app.base2.BaseNavigationFragment
import app.core.ext.replaceFragment
import app.home.HomeFragment as HomeContentFragment
import app.intents.IntentHandler
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.R.id as ViewIds
import deeplink.DeepLinkFactory

class HomeFragment : BaseNavigationFragment(), IntentHandler {
    /**
     * Built once on first access by ViewModelInitializer and then reused, so every setupObservers
     * call places the same instance.
     */
    private val viewModel: HomeContentFragment by lazy(ViewModelInitializer.instance)

    override fun getLayoutId() = R.layout.fragment_home

    override fun setupViews() = Unit

    private fun updateLoading(isLoading: Boolean) {
        view?.findViewById<View>(ViewIds.loadingView)?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onLoadingShown() {
        super.onLoadingShown()
        setLoadingMessage(ViewIds.contentViewGroup)
    }

    override fun onLoadingHidden() {
        super.onLoadingHidden()
        hideLoading()
        // Hiding the base loading state reruns setupObservers, which places the content fragment
        // again and shows the local loading view again.
        setupObservers()
    }

    override fun handleIntent(intent: Intent) {
        DeepLinkFactory.Navigator
            .path(SearchRouteProvider.instance)
            .extras(IntentExtrasProvider(intent))
            .navigate { requireContext() }
    }

    override fun onStart() {
        super.onStart()
        viewModel.refreshHighlightsIfZipcode()
        (activity as? BaseActivityContract)?.apply {
            setBottomBarVisible(true)
            setNavigationIcon(ViewIds.actionHome)
        }
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                name = "screen_view",
                action = EventAction.VIEW,
                properties = mapOf(
                    "screen_name" to "Home",
                    "screen_class" to HomeFragment::class.java.simpleName,
                ),
            ),
        )
    }

    override fun setupObservers() {
        updateLoading(true)
        replaceFragment(
            containerId = ViewIds.contentViewGroup,
            fragment = viewModel,
        ) {
            // Given to replaceFragment as its completion lambda, this hides the loading view shown
            // just before.
            updateLoading(false)
        }
    }
}
