/*
 * Runs the menu screen: a toolbar, fixed deep-link cards for stores, sales and product scanning,
 * and a pager of banners. bindViews sets up the views and asks the view model for the recipe list.
 * handleState then reacts to the states it emits, either opening a recipe detail activity or
 * filling the banner pager. Each banner becomes a pager card whose click lambda is chosen from its
 * type string. That lambda navigates through a deep link, a custom tab or a plain ACTION_VIEW
 * intent.
 */
package com.ellaria.mercadocarne.client.features.menu.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.recipes.nav.RecipesRoute
import analytics.AnalyticsEvent
import analytics.EventAction
import app.base2.BaseFragment
import app.binding.MenuBinding
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.client.ui.activity.RecipeDetailActivity
import com.ellaria.mercadocarne.client.features.menu.models.BannerItem
import com.ellaria.mercadocarne.client.features.menu.models.BannerType
import com.ellaria.mercadocarne.components.cards.base.BaseCard
import deeplink.DeepLinkFactory
import links.CustomTabLauncher
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.pager.PagerCardItem
import app.ui.state3.UiState
import app.analytics.AnalyticsTracker
import app.menu.MenuViewModel

class MenuFragment : BaseFragment<MenuBinding, MenuViewModel, UiState>() {

    override val viewModel: MenuViewModel by viewModel()
    private val binding get() = getBinding()


    /**
     * The toolbar is set up before the RecipesRoute.RecipesList request is dispatched. The three
     * cards get fixed deep links built on DeepLinkFactory.scheme, and the sales card also logs a
     * tap event.
     */
    override fun bindViews(binding: MenuBinding) {
        setupToolbar()
        viewModel.dispatch(RecipesRoute.RecipesList)
        binding.storesCard.deepLink = "${DeepLinkFactory.scheme}/stores"
        binding.salesCard.setOnEventListener(object : BaseCard.CardEventListener {
            override fun onClick(screenName: String) {
                AnalyticsTracker.dispatchEvent(
                    AnalyticsEvent(
                        name = "canal_vendas_card_minha_swift",
                        action = EventAction.TAP
                    )
                )
            }

            override fun onShown(screenName: String) {}
        })
        binding.salesCard.actionDeepLink = "${DeepLinkFactory.scheme}/profile/sales"
        binding.productsScanCard.actionDeepLink = "${DeepLinkFactory.scheme}/stores/landing"
        // The scroll is posted so it runs after the current layout pass. If view is still null at
        // this point, nothing is scheduled.
        scheduleScrollToTop()
    }

    override fun handleState(state: UiState) {
        // Only recipe Details and banner Success change the screen. Every loading, empty and error
        // state is ignored.
        when (state) {
            is UiState.RecipeDetailState.Details -> {
                startActivity(
                    RecipeDetailActivity.createIntent(
                        requireContext(),
                        state.recipe
                    )
                )
            }
            UiState.RecipeDetailState.Empty -> {}
            is UiState.RecipeDetailState.Error -> {}
            UiState.RecipeDetailState.Loading -> {}
            is UiState.BannerState.Success -> {
                showBanners(state.banners)
            }
            is UiState.BannerState.Error -> {}
            UiState.BannerState.Loading -> {}
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = MenuBinding.inflate(inflater, container, false)

    override fun onResume() {
        super.onResume()
        // The bottom bar is shown again and a screen view is logged on every resume, not only on
        // the first display.
        activityContract?.setBottomBarVisible(true)
        trackScreenView()
    }

    override fun handleResult(savedState: Bundle) {}

    override fun setupOnce() {}

    fun setupObservers() {}

    private fun openLink(url: String?) {
        url?.let {
            try {
                // Any exception, such as no activity being able to handle the URI, is swallowed. A
                // null url does nothing.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
            } catch (_: Exception) { }
        }
    }

    private fun openCategory(id: String?) {
        DeepLinkFactory.Navigator.build { "products/category/$id" }.navigate(::requireActivity)
    }

    private fun openCollection(id: String?) {
        DeepLinkFactory.Navigator.build { "products/collection/$id" }.navigate(::requireActivity)
    }

    /**
     * Opens the value as a URL in a custom tab through CustomTabLauncher. A null value does
     * nothing.
     */
    private fun shareText(value: String?) {
        value?.let {
            CustomTabLauncher.openUrl(requireContext(), it)
        }
    }

    private fun openProduct(value: String?) {
        DeepLinkFactory.Navigator.build { "product/$value" }.navigate(::requireActivity)
    }

    private fun openRecipes() {
        DeepLinkFactory.Navigator.build { "recipes" }.navigate(::requireActivity)
    }

    private fun openStores() {
        DeepLinkFactory.Navigator.build { "stores" }.navigate(::requireActivity)
    }

    private fun trackScreenView() {
        AnalyticsTracker.dispatchEvent(
            AnalyticsEvent(
                name = "screen_view",
                properties = mapOf(
                    "screen_name" to "Minha Swift",
                    "screen_class" to MenuFragment::class.java.simpleName
                ),
                action = EventAction.VIEW
            )
        )
    }

    private fun setupToolbar() {
        // Requires activityContract to be an AppCompatActivity, because otherwise this cast
        // throws.
        val activity = activityContract as AppCompatActivity
        activity.setSupportActionBar(binding.toolbar)
        activity.supportActionBar?.title = activity.getString(R.string.menu_my_swift)
    }

    private fun showBanners(banners: List<BannerItem>) {
        binding.bannersCardView.apply {
            // An empty list hides the pager, but the empty item list is still assigned.
            isVisible = banners.isNotEmpty()
            items = banners.toBannerCards().toMutableList()
            // The callback runs the action of the card it receives, which is the lambda built by
            // createBannerAction.
            observe { it.action() }
        }
    }

    private fun List<BannerItem>.toBannerCards(): List<PagerCardItem> {
        // Pairs each banner's action with its image string and keeps the list order.
        return this.map { PagerCardItem(createBannerAction(it),it.image) }
                .toList()
    }

    private fun createBannerAction(banner: BannerItem): () -> Unit {
        // Matches the exact type string. Both externalLink and any unknown type fall through to
        // openLink. For example, type "link" with value v opens v in a custom tab, while
        // "externalLink" with the same v sends an ACTION_VIEW intent. Recipe and store banners
        // ignore their value.
        return when (banner.type) {
            BannerType.PRODUCT.type -> {{ openProduct(banner.value) }}
            BannerType.RECIPE.type -> {{ openRecipes() }}
            BannerType.STORE.type -> {{ openStores() }}
            BannerType.LINK.type -> {{ shareText(banner.value) }}
            BannerType.COLLECTION.type -> {{ openCollection(banner.value) }}
            BannerType.CATEGORY.type -> {{ openCategory(banner.value) }}
            else -> {{ openLink(banner.value) }}
        }
    }

    private fun scheduleScrollToTop() {
        // The scroll to the top runs through a posted call once the view exists.
        view?.post { scrollToTop() }
    }

    private fun scrollToTop() {
        // Resets the scroll view to its top-left corner.
        binding.scrollView.scrollTo(0, 0)
    }
}
