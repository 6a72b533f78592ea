package com.ellaria.mercadocarne.client.features.galberel.main.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.order.OrderService
import app.prefs.AppPreferences
import com.ellaria.mercadocarne.client.features.galberel.kit.ui.GalbeRelKitFragment
import com.ellaria.mercadocarne.client.features.profile.ProfileSteps
import commerce.Shop
import commerce.findShown
import commerce.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import start.StandInTest

/** Ready meals against the stand-in: the section's kits, a kit's contents, and the kit put in the cart. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class GalbeRelMainFragmentTest : StandInTest() {

    @Test
    fun aKitOfTheReadyMealsGoesToTheCart() {
        Shop.login()
        get<AppPreferences>(AppPreferences::class.java).setZipCode("01310100")
        // As the home's ready meals button opens the section.
        val host = ProfileSteps.show("ready_meals") as FragmentActivity
        val main = host.supportFragmentManager.findShown(GalbeRelMainFragment::class.java)!!.binding
        val kits = main.kitsList
        assertEquals(1, kits.adapter!!.itemCount)
        // The section's four products are too few for the meals row, which stays as it was (empty).
        assertEquals(0, main.mealsList.adapter!!.itemCount)

        kits.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        kits.layout(0, 0, 1080, kits.measuredHeight)
        kits.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Shop.settle()
        val kit = host.supportFragmentManager.findShown(GalbeRelKitFragment::class.java)!!
        // The churrasco kit: picanha, linguiça, carvão and sal grosso.
        assertEquals(4, kit.binding.kitsList.adapter!!.itemCount)

        kit.binding.buyButton.tap()
        Shop.settle()
        assertEquals(1, Shop.run { get<OrderService>(OrderService::class.java).getCartCount().getOrThrow() })
    }
}
