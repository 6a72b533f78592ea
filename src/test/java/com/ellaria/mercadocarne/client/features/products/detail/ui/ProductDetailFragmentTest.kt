package com.ellaria.mercadocarne.client.features.products.detail.ui

import androidx.core.os.bundleOf
import app.order.OrderService
import app.prefs.AppPreferences
import app.settings.GetRemoteSettingsUseCase
import com.ellaria.mercadocarne.client.R
import commerce.ScreenHost
import commerce.Shop
import commerce.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import start.StandInTest

/** The product page opened by the product/{id} route: the stand-in's product, its recipes and cashback, adding it to the cart. */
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

    @After
    fun stopApp() = stopKoin()

    private fun open(id: String) = ScreenHost.show(ProductDetailFragment().apply { arguments = bundleOf("id" to id) }).second.also { Shop.settle() }

    private fun cartCount() = Shop.run { get<OrderService>(OrderService::class.java).getCartCount() }.value ?: 0

    @Test
    fun aProductShowsItsRecipesAndCashbackAndGoesToTheCart() {
        val detail = open("p101")
        assertEquals("Picanha bovina", detail.binding.titleView.text.toString())
        assertEquals(1, detail.binding.recipesView.adapter?.itemCount)
        assertEquals("5% de volta no churrasco", detail.binding.cashbackView.title)

        detail.binding.addButton.tap()
        Shop.settle()
        assertEquals(1, cartCount())
    }

    @Test
    fun anUnavailableProductIsNotAdded() {
        val detail = open("p205")
        detail.binding.addButton.tap()
        Shop.settle()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.out_of_stock),
            org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        assertEquals(0, cartCount())
    }
}
