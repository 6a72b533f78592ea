package com.ellaria.mercadocarne.client.features.categories.products.ui

import org.robolectric.annotation.Config
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.filter.FilterSortFragment
import app.prefs.AppPreferences
import com.ellaria.mercadocarne.client.R
import commerce.Shop
import commerce.findShown
import commerce.tap
import filter.FilterFragment
import filter.FilterItem
import com.ellaria.mercadocarne.client.features.main.ui.MainActivity
import com.ellaria.mercadocarne.client.features.search.ui.SearchFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** The category page: Bovinos from the stand-in's /api/v2/categories, its products from /api/v5/categories, sorted and filtered there. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class NewProductsFragmentTest : StandInTest() {

    @Test
    fun sortingByHigherPriceReordersTheCategorysProductsUntilTheSortIsDropped() {
        val page = open("Bovinos")
        assertEquals(8, page.list.adapter?.itemCount)
        assertEquals("Picanha bovina", page.nameAt(0))

        page.binding.abSort.tap()
        Shop.settle(500)
        page.sheet(FilterSortFragment::class.java).requireView().findViewById<View>(R.id.ib_higher_price).performClick()
        Shop.settle()

        assertEquals(8, page.list.adapter?.itemCount)
        assertEquals("Filé mignon", page.nameAt(0))

        // The sort button shows the order chosen; tapped again, it drops it.
        assertEquals(page.activity.getString(R.string.sort_higher_price), page.binding.abSort.buttonLabel)
        page.binding.abSort.tap()
        Shop.settle()
        assertEquals(page.activity.getString(R.string.btn_sort), page.binding.abSort.buttonLabel)
        assertEquals("Picanha bovina", page.nameAt(0))
    }

    @Test
    fun aBrandAndASubCategoryWithNothingInCommonLeaveTheListEmptyUntilTheChosenBrandIsTappedAgain() {
        val page = open("Bovinos")
        val brand = page.specificationButton("Marca")
        brand.tap()
        Shop.settle(500)
        page.sheet(FilterFragment::class.java).onItemClick(brand, FilterItem("/angus-prime?map=b", "Angus Prime", false))
        Shop.settle()
        assertEquals(2, page.list.adapter?.itemCount)

        page.tapSubCategory(1) // Dia a dia: no Angus Prime cut
        Shop.settle()
        assertEquals(0, page.list.adapter?.itemCount)

        // Tapped again, the chosen brand's button drops it: Dia a dia's three cuts.
        brand.tap()
        Shop.settle()
        assertEquals(3, page.list.adapter?.itemCount)
    }

    private class Page(val activity: AppCompatActivity, val fragment: NewProductsFragment) {
        val binding get() = fragment.binding
        val list: RecyclerView get() = binding.productList

        @Suppress("UNCHECKED_CAST")
        fun nameAt(position: Int): String {
            val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            return Shop.texts(holder.itemView).first { it.isNotBlank() && !it.startsWith("R$") && it != "Oferta" }
        }

        fun <T : androidx.fragment.app.Fragment> sheet(type: Class<T>): T = activity.supportFragmentManager.findShown(type)!!

        fun specificationButton(label: String): View = (0 until binding.clFilters.childCount).map { binding.clFilters.getChildAt(it) }
            .first { (it as com.ellaria.mercadocarne.components.buttons.action.ActionButton).buttonLabel == label }

        fun tapSubCategory(position: Int) {
            val rv = binding.categoriesList
            rv.scrollToPosition(position)
            Shop.settle()
            rv.findViewHolderForAdapterPosition(position)!!.itemView.tap()
        }
    }

    /** Opens the page the way a buyer does: the Categories tab, then the category's row (route category/{id}/products). */
    private fun open(category: String): Page {
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310100")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shop.settle()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.actionSearch
        Shop.settle(3_000)
        val list = main.supportFragmentManager.findShown(SearchFragment::class.java)!!.binding.rvResults
        Shop.rows(list).first { Shop.texts(it).firstOrNull() == category }.performClick()
        Shop.settle()
        return Page(main, main.supportFragmentManager.findShown(NewProductsFragment::class.java)!!)
    }

    // On a phone the category's list has room under its header: Suínos's products are rows on the screen.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCategoryPageShowsItsProductsOnAPhone() {
        Shop.login()
        val page = open("Suínos")
        // The first grid row: the list's first two products.
        val shown = Shop.rows(page.list).flatMap { Shop.texts(it) }
        assertTrue(shown.toString(), page.nameAt(0) in shown && page.nameAt(1) in shown)

        // The first row's buy button comes back after its add: tapped twice, it adds twice.
        val buy = Shop.rows(page.list).first().findViewById<View>(R.id.ab_buy)
        val counts = Shop.cartAfterTwoTaps(page.activity) { buy.tap() }
        assertEquals(counts.toString(), 2 * counts[0], counts[1])
    }
}
