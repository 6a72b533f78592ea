package com.ellaria.mercadocarne.client.features.main.ui

import app.order.OrderService
import app.sheet.ActionBottomSheet
import com.ellaria.mercadocarne.client.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import commerce.Shop
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import start.StandInTest
import start.Start

/** The cart tab's badge counts what the cart holds once the main screen comes back to the front; the screen survives a turn. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainActivityTest : StandInTest() {

    @Test
    fun addingToTheCartShowsTheCountOnTheCartTab() {
        Shop.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        Shop.settle()
        val tabs = main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Before anything is added, the badge may not exist yet, so ?: false treats a missing
        // badge as hidden.
        assertEquals(false, tabs.getBadge(R.id.actionCheckout)?.isVisible ?: false)

        // The cart is changed through OrderService directly, so the screen learns of it only when
        // it reads the cart again.
        Shop.run { get<OrderService>(OrderService::class.java).updateQuantity("9101", 1, 3) }
        // The pause and resume bring the screen back to the front, which is what the badge count
        // is expected to follow.
        main.pause().resume()
        Shop.settle()
        // The badge shows 3, the last argument given to updateQuantity.
        assertEquals(3, tabs.getBadge(R.id.actionCheckout)!!.number)
    }

    @Test
    fun turnedWhileItsNotificationsPromptShowsTheScreenComesBack() {
        fun prompts(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<ActionBottomSheet>()
        Shop.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shop.settle()
        // Right after login, exactly one ActionBottomSheet prompt is open.
        assertEquals(1, prompts(main).size)
        // The prompt comes back without its actions, so it closes; the screen's tabs stay.
        val turned = Shop.recreate(main)
        // The recreated activity holds no prompt sheet, yet its five bottom tabs still read their
        // labels.
        assertEquals(0, prompts(turned).size)
        assertTrue(Start.texts(turned).containsAll(listOf("Início", "Produtos", "Carrinho", "Menu", "Perfil")))
    }
}
