package com.ellaria.mercadocarne.client.features.products.detail.ui

import androidx.fragment.app.FragmentActivity
import app.order.OrderService
import app.prefs.AppPreferences
import app.settings.GetRemoteSettingsUseCase
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.ui.ProductsActivity
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import commerce.Shop
import commerce.findShown
import commerce.tap
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import start.StandInTest

/** The product page opened by its route: the stand-in's product, its recipes and cashback, adding it to the cart. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductDetailFragmentTest : StandInTest() {

    @Before
    fun buyerWithZipCode() {
        Shop.login()
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310-100")
        // The remote settings the start fetches and stores, cashbacks among them.
        Shop.run { get<GetRemoteSettingsUseCase>(GetRemoteSettingsUseCase::class.java).execute() }
    }

    /** Opens the page by its route, product/{id}, as the lists, search results and home link to it. */
    private fun open(id: String) = (ProfileSteps.show("product/$id") as FragmentActivity).supportFragmentManager
        .findShown(ProductDetailFragment::class.java)!!.also { Shop.settle() }

    private fun cartCount() = Shop.run { get<OrderService>(OrderService::class.java).getCartCount() }.value ?: 0

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aProductShowsItsRecipesAndCashbackAndGoesToTheCart() {
        val detail = open("9101")
        assertEquals("Picanha bovina", detail.binding.titleView.text.toString())
        // The price the page shows is the one the cart bills for its line.
        assertEquals("R$ 79,90 | kg", detail.binding.priceView.text.toString())
        assertEquals(1, detail.binding.recipesView.adapter?.itemCount)
        assertEquals("5% de volta no churrasco", detail.binding.cashbackView.title)
        // Similar products open in the product list screen.
        detail.binding.similarButton.performClick()
        assertEquals(ProductsActivity::class.java.name, shadowOf(detail.requireActivity()).nextStartedActivity.component?.className)

        detail.binding.addButton.tap()
        Shop.settle()
        assertEquals(1, cartCount())
        assertEquals(listOf(7990L), Shop.cartLines().map { it.price })
    }

    @Test
    fun anUnavailableProductIsNotAdded() {
        val detail = open("9205")
        detail.binding.addButton.tap()
        Shop.settle()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.out_of_stock),
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(0, cartCount())
    }
}
