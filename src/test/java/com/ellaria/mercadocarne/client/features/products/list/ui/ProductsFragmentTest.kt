package com.ellaria.mercadocarne.client.features.products.list.ui

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.children
import app.data.PaymentSource
import app.order.OrderService
import app.products.query.ProductListType
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView
import com.ellaria.mercadocarne.client.features.zipCode.ZipCodeActivity
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import commerce.ScreenHost
import commerce.Shop
import commerce.findShown
import commerce.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/** A category's product list as the products/category/{id} route opens it, against the stand-in's seed. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ProductsFragmentTest : StandInTest() {

    @Test
    fun aCategoryListsItsHighlightsFirstThenItsProductsAndBuysOne() {
        val (host, fragment) = open(buyer = true)
        val list = fragment.requireView().findViewById<InfiniteRecyclerView>(R.id.productsView)
        val types = (0 until list.adapter!!.itemCount).map(list.adapter!!::getItemViewType)
        assertEquals(ProductsAdapter.ItemType.SECTION.ordinal, types.first())
        // Bovinos: its two sub-categories' eight products.
        assertEquals(8, types.count { it == ProductsAdapter.ItemType.PRODUCT.ordinal })
        // A category's list has no add-all button.
        assertFalse("Adicionar todos os produtos" in Start.texts(host))

        // The first card on screen: the highlights' first product.
        list.first(ProductCardView::class.java)!!.first(ActionButton::class.java)!!.tap()
        Shop.settle()
        assertEquals(1, cartCount())
    }

    @Test
    fun aCollectionRowsBuyButtonAddsItsProduct() {
        // As the Home tab's "Churrasco de fim de semana" opens it.
        val (host, fragment) = open("collection", "342", buyer = true)
        val list = fragment.requireView().findViewById<InfiniteRecyclerView>(R.id.productsView)
        list.scrollToPosition(2)
        Shop.settle(500)
        // The row's buy button comes back after its add: tapped twice, it adds twice.
        val buy = list.children.first { "Linguiça toscana" in Shop.texts(it) }.first(ActionButton::class.java)!!
        val counts = Shop.cartAfterTwoTaps(host) { buy.tap() }
        assertEquals(listOf("9204"), Shop.cartLines().map { it.id })
        assertEquals(counts.toString(), 2 * counts[0], counts[1])
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aQuickBuySuggestionAddsAllItsProductsAtOnce() {
        val (host, _) = open("suggestion", "9101", buyer = true)
        Start.click(host, "Adicionar todos os produtos")
        Shop.settle()
        // Picanha's quick-buy list: the five cuts of its sub-category, one of each.
        assertEquals(5, cartCount())
    }

    @Test
    fun withoutAZipCodeTheListAsksForOne() {
        val (host, _) = open()
        assertEquals(ZipCodeActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun aProductsSimilarOnesOpenInTheirOwnScreen() {
        Shop.login()
        get<PaymentSource>(PaymentSource::class.java).setZipCode("01310-100")
        // As the product detail's "similar" button does.
        val detail = org.robolectric.Robolectric.buildActivity(ScreenHost::class.java).setup().get()
        ProductsActivity.start(detail, ProductListType.SIMILAR, "9101", "Parecidos")
        val screen = org.robolectric.Robolectric.buildActivity(ProductsActivity::class.java, shadowOf(detail).nextStartedActivity).setup().get()
        Shop.settle()
        val list = screen.supportFragmentManager.findShown(ProductsFragment::class.java)!!.requireView().findViewById<InfiniteRecyclerView>(R.id.productsView)
        // Picanha's sub-category has four other cuts.
        assertEquals(4, list.adapter!!.itemCount)
    }

    /** Opens the list as the products/{type}/{id} route does; a buyer is logged in with a zip code first. */
    private fun open(type: String = "category", id: String = "1", buyer: Boolean = false): Pair<ScreenHost, ProductsFragment> {
        if (buyer) {
            Shop.login()
            get<PaymentSource>(PaymentSource::class.java).setZipCode("01310-100")
        }
        return ScreenHost.show(ProductsFragment().apply { arguments = bundleOf("type" to type, "id" to id) })
    }

    private fun cartCount() = Shop.run { get<OrderService>(OrderService::class.java).getCartCount().getOrThrow() }

    private fun <T : View> View.first(type: Class<T>): T? =
        if (type.isInstance(this)) type.cast(this) else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.first(type) }
}
