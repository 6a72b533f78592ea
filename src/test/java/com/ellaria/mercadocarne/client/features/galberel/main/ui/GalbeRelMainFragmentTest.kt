package com.ellaria.mercadocarne.client.features.galberel.main.ui

import org.robolectric.annotation.Config
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.order.OrderService
import app.prefs.AppPreferences
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.galberel.categories.ui.GalbeRelCategoryFragment
import com.ellaria.mercadocarne.client.features.galberel.kit.ui.GalbeRelKitFragment
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import commerce.Shop
import commerce.findShown
import commerce.tap
import deeplink.DeepLinkFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import start.Start
import start.StandInTest

/** Ready meals against the stand-in: the section's kits, a kit's contents, the kit put in the cart, and a category's products. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GalbeRelMainFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aKitOfTheReadyMealsGoesToTheCart() {
        Shop.login()
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310100")
        val host = readyMealsFromHome()
        val main = host.supportFragmentManager.findShown(GalbeRelMainFragment::class.java)!!.binding
        val kits = main.kitsList
        assertEquals(1, kits.adapter!!.itemCount)
        // The section's four products are too few for the meals row, which stays as it was (empty).
        assertEquals(0, main.mealsList.adapter!!.itemCount)

        // The churrasco kit is one day's meal, so its price per day is its price; it buys together with carvão at the seed's price (its row reads name, then price).
        assertTrue(Shop.texts(rows(kits)[0]).toString(), "R$ 125,64 por dia" in Shop.texts(rows(kits)[0]))
        assertEquals(listOf("Carvão vegetal 5 kg", "R$29,90", "por UN"), Shop.textsTopDown(rows(main.buyTogetherList)[0]))
        rows(kits)[0].performClick()
        Shop.settle()
        val kit = host.supportFragmentManager.findShown(GalbeRelKitFragment::class.java)!!
        // The churrasco kit: picanha, linguiça, carvão and sal grosso, under its name and price per day, with the back button's icon.
        assertEquals(4, kit.binding.kitsList.adapter!!.itemCount)
        assertTrue(seen(kit.binding.categoryLabel, "Kit churrasco família") && seen(kit.binding.descriptionLabel, "R$ 125,64 por dia") && kit.binding.backButton.drawable != null)

        kit.binding.buyButton.tap()
        Shop.settle()
        assertEquals(1, Shop.run { get<OrderService>(OrderService::class.java).getCartCount().getOrThrow() })
        // The kit closes on its add and the buyer is back on ready meals.
        assertTrue(host.supportFragmentManager.findShown(GalbeRelMainFragment::class.java) != null)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aCategoryAndThePlantBasedButtonListTheirProducts() {
        Shop.login()
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310100")
        val host = readyMealsFromHome()
        fun main() = host.supportFragmentManager.findShown(GalbeRelMainFragment::class.java)!!.binding
        fun category() = host.supportFragmentManager.findShown(GalbeRelCategoryFragment::class.java)!!.binding
        fun shown() = rows(category().productList).flatMap { Shop.texts(it) }

        rows(main().categoriesList)[0].tap() // Bovinos
        Shop.settle(3_000)
        assertTrue(shown().toString(), "Picanha bovina" in shown())
        // A product's row reads its name and flag, then its price and unit.
        assertEquals(listOf("Picanha bovina", "Oferta", "R$ 79,90", "kg"), Shop.textsTopDown(rows(category().productList)[0]))
        assertTrue(seen(category().categoryText, "Bovinos") && category().backButton.drawable != null)

        host.onBackPressedDispatcher.onBackPressed()
        Shop.settle()
        main().prepOnAllProductsButton.tap()
        Shop.settle(3_000)
        assertTrue(shown().toString(), "Sal grosso 1 kg" in shown())
    }

    /** From the launcher: Home's ready meals button, whose link the system hands to the main screen. */
    private fun readyMealsFromHome(): FragmentActivity {
        val app = RuntimeEnvironment.getApplication()
        val main = Start.launch() as FragmentActivity
        main.findViewById<View>(R.id.ready_meals_button).performClick()
        DeepLinkFactory.Navigator.both { shadowOf(app).nextStartedActivity }.navigate { main }
        Start.follow(app, main)
        return main
    }

    /** The text shows on the screen (not below a list or off the window). */
    private fun seen(view: android.widget.TextView, text: String) = view.text.toString() == text && view.isShown && view.getGlobalVisibleRect(android.graphics.Rect())

    /** The rows the list lays out, at a phone's width. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map(list::getChildAt)
    }

    // On a phone, at the first open, the best sellers and the buy-together products are rows on the screen.
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theBestSellersAndBuyTogetherShowAtTheFirstOpen() {
        Shop.login()
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310100")
        val host = ProfileSteps.show("ready_meals") as FragmentActivity
        val main = host.supportFragmentManager.findShown(GalbeRelMainFragment::class.java)!!.binding
        assertTrue(Shop.rows(main.bestSellerList).isNotEmpty())
        // A best seller's card reads its picture and name before its buy button.
        val (picture, name, buy) = listOf(R.id.iv_image, R.id.tv_title, R.id.ab_buy).map { Shop.rows(main.bestSellerList)[0].findViewById<View>(it) }
        assertTrue(picture.bottom <= name.top && name.bottom <= buy.top)
        assertTrue(Shop.rows(main.buyTogetherList).flatMap { Shop.texts(it) }.toString(), "R$29,90" in Shop.rows(main.buyTogetherList).flatMap { Shop.texts(it) })
        // The back button's icon, the plant-based card's words and a buy-together button that says what it does.
        val texts = Shop.texts(main.root)
        assertTrue(texts.toString(), main.backButton.drawable != null && texts.containsAll(listOf("À base de plantas", "Opções sem carne para variar o cardápio.", "Adicionar todos ao carrinho")) && "Ver kits" !in texts)
        // The page's title image shows at its top.
        val logo = main.root.findViewById<android.widget.ImageView>(R.id.iv_logo)
        assertTrue(logo.drawable != null && logo.height > 1 && logo.getGlobalVisibleRect(android.graphics.Rect()))

        // The buy-together button comes back after its add: tapped twice, it adds its products twice.
        val counts = Shop.cartAfterTwoTaps(host) { Start.click(host, "Adicionar todos ao carrinho") }
        assertEquals(counts.toString(), 2 * counts[0], counts[1])
    }
}
