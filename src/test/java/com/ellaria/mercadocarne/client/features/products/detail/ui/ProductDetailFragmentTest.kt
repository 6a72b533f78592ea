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
import start.Start

/** The product page, reached from the launcher or opened by its route: the stand-in's product, its recipes and cashback, adding it to the cart. */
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
        // From the launcher: the home's Bovinos, then the product's row.
        val main = Start.launch() as FragmentActivity
        Shop.openMenuCard(main, "Bovinos")
        Start.click(main, "Picanha bovina")
        Start.follow(RuntimeEnvironment.getApplication(), main)
        val detail = main.supportFragmentManager.findShown(ProductDetailFragment::class.java)!!
        // Top down: name and flag, price, description, - count +, Adicionar, cashback, Mais informações, the details, recipes, the lists, Voltar ao topo.
        assertEquals(listOf("Picanha bovina", "Oferta", "R$ 79,90 | kg", "Picanha com capa de gordura, ideal para churrasco.", "−", "1", "+", "Adicionar",
            "5% de volta no churrasco", "Em compras da coleção Churrasco de fim de semana", "Mais informações", "Picanha bovina", "Oferta", "Receitas", "Picanha na brasa",
            "Produtos similares", "Recomendados para você", "Voltar ao topo"), Shop.textsTopDown(detail.binding.root))
        // Mais informações runs the page to its end state; Voltar ao topo runs it back and scrolls to the top.
        Shop.showWindow(main)
        Start.click(main, "Mais informações")
        Shop.settle()
        assertEquals(R.id.end, detail.binding.motionLayoutView.currentState)
        detail.binding.scrollView.scrollTo(0, 600)
        Start.click(main, "Voltar ao topo")
        Shop.settle()
        assertEquals(listOf(R.id.start, 0), listOf(detail.binding.motionLayoutView.currentState, detail.binding.scrollView.scrollY))
        // Similar products open in the product list screen.
        detail.binding.similarButton.performClick()
        assertEquals(ProductsActivity::class.java.name, shadowOf(detail.requireActivity()).nextStartedActivity.component?.className)

        Start.click(main, "Adicionar")
        Shop.settle()
        // The price the page shows is the one the cart bills for its line.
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
