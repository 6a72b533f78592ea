/*
 * Hosts the app's main screen: a navigation host fragment driven by a bottom navigation bar, plus
 * a search bar, and reacts to notification actions emitted by its view model. initData ties the
 * bottom bar to the nav controller and registers two destination listeners: one toggles the search
 * bar, the other checks the menu item whose graph holds the destination. renderState turns each
 * NotificationAction into a dialog, a channel-info dispatch, a cart badge update or an analytics
 * event. onResume installs a finish callback that relaunches this activity with an EXIT extra,
 * which onCreate answers by finishing.
 */
package com.ellaria.mercadocarne.client.features.main.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import app.analytics.AnalyticsTracker
import app.base2.BaseViewModelActivity
import app.core.AppBootstrap
import app.core.ext.handleSearchIntent
import app.core.ext.invertMap
import app.dialog3.DialogFactory
import app.home.HomeFragment
import app.intents.IntentHandler
import app.main.MainViewModel
import app.notification4.NotificationAction
import app.deeplink4.CampaignType
import analytics.AnalyticsEvent
import analytics.EventAction
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ellaria.mercadocarne.account.features.profile.edit.ui.EditProfileActivity
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.zipCode.ZipCodeActivity
import com.ellaria.mercadocarne.client.views.searchbar.ui.SearchBar
import com.ellaria.mercadocarne.components.widgets.search.SwiftSearchView
import deeplink.DeepLinkFactory
import notification.NotificationState
import route.RouteBuilder
import ui.loading.LoadingAnimationView

class MainActivity : BaseViewModelActivity<MainViewModel, NotificationAction, NotificationState>(), HomeFragment.PageSelectionListener, SearchBar.Listener {

    override fun getLayoutResId(): Int = R.layout.activity_main

    private val navHostFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.navigation) as NavHostFragment
    }

    private val navController by lazy {
        navHostFragment.navController
    }

    /**
     * Keys are bottom-menu item ids and values are navigation graph ids. onMenuItemSelected reads
     * it forward, and observeMenuSelection reads it inverted. For example, tapping actionCheckout
     * navigates to cartNavigation, and reaching any destination whose parent graph is
     * cartNavigation checks actionCheckout again.
     */
    private val actionToMenuItemId = mapOf(
        R.id.actionHome to R.id.homeNavigation,
        R.id.actionSearch to R.id.productsNavigation,
        R.id.actionCheckout to R.id.cartNavigation,
        R.id.actionMenu to R.id.menuNavigation,
        R.id.actionProfile to R.id.profileNavigation
    )

    private val searchBar by lazy { findViewById<SearchBar>(R.id.searchBar) }
    /**
     * Nullable because findViewById yields null when the layout has no such view; every use goes
     * through a safe call, so without the bar badge, visibility and selection updates do nothing.
     */
    private val bottomNavigation: BottomNavigationView? by lazy { findViewById(R.id.bottom_navigation) }

    /**
     * setupBottomNavigation must come first so the nav controller exists before the two
     * destination listeners are attached to it.
     */
    override fun initData() {
        super.initData()
        setupBottomNavigation()
        observeDestinations()
        observeMenuSelection()
    }

    override fun renderState(state: NotificationAction) {
        when (state) {
            is NotificationAction.Refresh -> {
                showPromotionNotification()
            }

            is NotificationAction.Retry -> {
                showNotificationPrompt()
            }

            is NotificationAction.ClearAll -> {
                showNotificationOptIn()
            }

            is NotificationAction.CartChanged -> {
                updateCartBadge(state.quantity)
            }

            is NotificationAction.Failure -> {
                // A failure shows no count: passing 0 hides the cart badge.
                updateCartBadge(0)
            }

            is NotificationAction.NotificationRegistered -> {
                sendNotificationToken(state.userId, state.token)
            }

            NotificationAction.Dismiss, NotificationAction.Opened -> Unit
        }
    }

    /**
     * Removes any loading overlay sitting directly under the content view and resets the search
     * bar before navigating back; the default back behaviour runs only when the nav controller has
     * nothing left to pop.
     */
    override fun onBackPressed() {
        val rootView = window.decorView.findViewById<View>(android.R.id.content)
        val loadingView = (rootView as ViewGroup).children.find { it is LoadingAnimationView }
        window.decorView.findViewById<ViewGroup>(android.R.id.content).removeView(loadingView)
        findViewById<SearchBar>(R.id.searchBar)?.reset()
        if (navController.popBackStack().not()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An EXIT extra comes from the finish callback set in onResume, so an instance started
        // that way closes itself at once.
        if (intent.getBooleanExtra("EXIT", false)) {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result carrying isFirstUse set to true chains straight into profile editing, passing
        // the same flag on.
        if (data != null && data.hasExtra("isFirstUse")
            && data.getBooleanExtra("isFirstUse", false)
        ) {
            launcher.launch(
                Intent(this, EditProfileActivity::class.java).apply {
                    putExtra("isFirstUse", true)
                }
            )
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        when (intent?.action) {
            Intent.ACTION_SEARCH -> {
                // The last fragment in the nav host's child manager is taken as the visible one,
                // and it receives the search intent only if it implements IntentHandler.
                val currentFragment =
                    navHostFragment.childFragmentManager.fragments.lastOrNull()
                findViewById<SwiftSearchView>(R.id.ssv_search).clearQuery()
                (currentFragment as? IntentHandler)?.handleIntent(intent!!)
            }

            Intent.ACTION_VIEW -> {
                // View intents are treated as deep links and navigated with this activity as the
                // context.
                DeepLinkFactory.Navigator.both {
                    intent
                }.navigate { this }
            }
        }
    }

    override fun onQueryChanged(query: String, zipCode: String) {
        // Both parts are URL-encoded so spaces or slashes stay inside their segment or parameter;
        // for example, a query of "picanha 1kg" becomes "picanha%201kg".
        launcher.open("search/${Uri.encode(query)}?zipCode=${Uri.encode(zipCode)}")
    }

    override fun onPageSelected(position: Int) {
        updateCartBadge(position)
    }

    override fun updateCartBadge(quantity: Int) {
        bottomNavigation?.let { navView ->
            navView.getOrCreateBadge(R.id.actionCheckout)?.apply {
                isVisible = quantity > 0
                number = quantity
                setBackgroundColor(ContextCompat.getColor(this@MainActivity, R.color.red_orange))
            }
        }
    }

    fun setSearchBarVisibility(visible: Boolean, shouldKeepVisibility: Boolean) {
        // The second flag sets recentSearchesEnabled on the bar, not its visibility.
        searchBar?.isVisible = visible
        searchBar?.recentSearchesEnabled = shouldKeepVisibility
    }

    override fun onSearchFocused() {
        // Focusing the search bar routes to the search screen with EXTRA_HAS_FOCUS set to true,
        // with "home" as the end point.
        RouteBuilder
            .create { "search" }
            .argument {
                Bundle().apply {
                    putBoolean("EXTRA_HAS_FOCUS", true)
                }
            }
            .endPoint { "home" }
            .navigate { this }
    }

    override fun setBottomBarVisible(visible: Boolean) {
        bottomNavigation?.isVisible = visible
    }

    override fun hideBottomBar() {
        setBottomBarVisible(false)
    }

    override fun setNavigationIcon(itemId: Int) {
        bottomNavigation?.let { bottomNav ->
            if (bottomNav.selectedItemId != itemId) {
                bottomNav.selectedItemId = itemId
            }
        }
    }

    override fun onSearchAction(intent: Intent?) {
        // The success callback is registered before the launch, so a result from the zip code
        // screen replays the original search intent; a null intent is ignored.
        launcher.onSuccess {
            intent?.let {
                handleSearchIntent(it)
            }
        }
        launcher.launch(Intent(this, ZipCodeActivity::class.java))
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatch(NotificationState.Idle)
        viewModel.dispatch(NotificationState.Empty)

        // The callback is replaced on every resume and restarts this activity with CLEAR_TOP and
        // the EXIT extra.
        AppBootstrap.setFinishCallback {
            val intent = Intent(applicationContext, MainActivity::class.java)
            intent.apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("EXIT", true)
            }
            startActivity(intent)
        }
    }

    private fun setupBottomNavigation() {
        bottomNavigation?.let {
            NavigationUI.setupWithNavController(it, navController)
            // This replaces the selection listener that NavigationUI installed, so menu taps go
            // through navigateTo and its options; returning true marks the tapped item as
            // selected.
            it.setOnItemSelectedListener { item ->
                onMenuItemSelected(item.itemId)
                true
            }
        }
    }

    private fun observeDestinations() {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            updateSearchVisibility(destination.id)
        }
    }

    private fun observeMenuSelection() {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            val navByDestination = actionToMenuItemId.invertMap()
            val itemId = destination.parent?.let { navByDestination[it.id] }
            itemId?.let { bottomNavigation?.menu?.findItem(it)?.isChecked = true }
        }
    }

    private fun onMenuItemSelected(itemId: Int) {
        actionToMenuItemId[itemId]?.let { actionId ->
            navigateTo(actionId)
        }
    }

    private fun navigateTo(destinationId: Int, args: Bundle = Bundle.EMPTY) {

        // Single-top avoids stacking a copy of the current destination, and popping up to
        // homeFragment without including it clears everything above home. For example, home, then
        // cart, then a tap on menu leaves home with menu on top. All transition animations are set
        // to zero.
        val navOptions = NavOptions.Builder()
            .setLaunchSingleTop(true)
            .setPopUpTo(R.id.homeFragment, false)
            .setEnterAnim(0)
            .setExitAnim(0)
            .setPopEnterAnim(0)
            .setPopExitAnim(0)
            .build()

        navController.navigate(destinationId, args, navOptions)
    }

    private fun updateSearchVisibility(destinationId: Int) {
        when (destinationId) {
            // The search bar is shown only for the home fragment or the home graph; recent
            // searches stay disabled in both branches.
            R.id.homeFragment, R.id.homeNavigation -> setSearchBarVisibility(
                visible = true,
                shouldKeepVisibility = false
            )

            else -> setSearchBarVisibility(visible = false, shouldKeepVisibility = false)
        }
    }

    private fun showPromotionNotification() {
        // Sends the promotion channel's localized name and description to the view model.
        viewModel.dispatch(
            NotificationState.ChannelInfo(
                CampaignType.PROMOTION,
                getString(R.string.notification_channel_promotion_name),
                getString(R.string.notification_channel_promotion_description),
            ),
        )
    }

    private fun showNotificationOptIn() {
        val title = getString(R.string.title_notification_optin)
        val description = getString(R.string.description_notification_optin)
        DialogFactory
            .createAlert(title, description)
            .withImage(R.drawable.bg_lgpd)
            .withPrimaryButton(getString(R.string.btn_notification_optin_yes)) { dialog ->
                dialog.dismiss()
                // Accepting the opt-in is the only path in this dialog that dispatches Cleared.
                viewModel.dispatch(NotificationState.Cleared)
            }.show(supportFragmentManager)
    }

    private fun showNotificationPrompt() {
        val title = getString(R.string.title_ask_notification)
        val description = getString(R.string.description_ask_notification)
        DialogFactory
            .createAlert(title, description)
            .withImage(R.drawable.bg_notification)
            .withPrimaryButton(getString(R.string.btn_notification_enable)) { dialog ->
                dialog.dismiss()
                openNotificationSettings()
            }.show(supportFragmentManager)
    }

    private fun openNotificationSettings() {
        val intent = Intent()

        // Opens the app's notification settings screen
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra(
                android.provider.Settings.EXTRA_APP_PACKAGE,
                packageName
            )
            intent.putExtra(
                android.provider.Settings.EXTRA_CHANNEL_ID,
                getString(R.string.notification_channel_id)
            )
        } else {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", applicationInfo.uid)
        }

        // NEW_TASK lets the settings screen start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        DeepLinkFactory.Navigator.both {
            intent
        }.navigate { this@MainActivity }
    }

    private fun sendNotificationToken(userId: String, token: String) {
        //send token using analytics
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                name = "notification_token_home",
                action = EventAction.VIEW,
                properties = mapOf(
                    "userId" to userId,
                    "token" to token,
                )
            )
        )

        showPromotionNotification()
    }
}
