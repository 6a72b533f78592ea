package com.ellaria.mercadocarne.client.features.payments.select.ui

import start.StandInTest
import start.Start
import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import com.google.android.material.textfield.TextInputLayout
import commerce.ScreenHost
import commerce.Shop
import commerce.findShown
import commerce.tap
import creditcard.CreditCardFragment
import app.database.CreditCardEntity
import app.payment.card.PaymentCardFragment
import data.creditcard.CreditCardStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** Payment methods from the stand-in, and a card added through the card form after an invalid number. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PaymentMethodFragmentTest : StandInTest() {

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun methodsListAndACardIsKeptAfterAnInvalidNumberIsRefused() {
        Shop.login()
        val (host, methods) = ScreenHost.show(PaymentMethodFragment().apply { arguments = bundleOf("fromProfile" to true) })
        val screen = methods.requireView()
        // Cards go in the cards list; the others (Pix, PicPay) in their own.
        assertEquals(2, screen.findViewById<RecyclerView>(R.id.rv_other_payment_methods).adapter!!.itemCount)

        // The words of the add row open the card form, as a finger tapping them.
        Start.click(host, "Adicionar cartão de crédito")
        Shop.settle(500)
        val form = host.supportFragmentManager.findShown(CreditCardFragment::class.java)!!.requireView()
        // The form shows, top down on the phone, its title, its four named fields and its button.
        val shown = listOf(R.id.toolbar, R.id.til_card_number, R.id.til_card_holder, R.id.til_expiration, R.id.til_document, R.id.btn_add)
            .map { form.findViewById<View>(it) }.filter { it.getGlobalVisibleRect(Rect()) }.sortedBy(Shop::top)
        assertEquals(listOf("Novo cartão", "Número do cartão", "Nome impresso no cartão", "Validade (MM/AA)", "CPF do titular", "Adicionar"),
            shown.map { ((it as? Toolbar)?.title ?: (it as? TextInputLayout)?.hint ?: Shop.texts(it).single()).toString() })
        // Typed into the fields those names stand on.
        fun type(id: Int, text: String) {
            form.findViewById<TextInputLayout>(id).editText!!.setText(text)
            Shop.settle(1_200)
        }
        type(R.id.til_card_number, "4111111111111112")
        assertEquals(host.getString(R.string.error_creditcard_invalid), form.findViewById<TextInputLayout>(R.id.til_card_number).error)
        type(R.id.til_card_number, "4111111111111111")
        type(R.id.til_card_holder, "ANA SOUZA")
        type(R.id.til_expiration, "1230")
        type(R.id.til_document, "39053344705")
        form.findViewById<View>(R.id.btn_add).tap()
        Shop.settle()

        assertEquals(1, screen.findViewById<RecyclerView>(R.id.rv_cards).adapter!!.itemCount)
        val kept = Shop.run { get<CreditCardStore>(CreditCardStore::class.java).getCardsByEmail(Shop.EMAIL) }
        assertEquals("4111 1111 1111 1111", kept.single().cardNumber)
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aSavedCardIsRemovedFromItsOptions() {
        Shop.login()
        val store = get<CreditCardStore>(CreditCardStore::class.java)
        Shop.run { store.saveCard(CreditCardEntity(0, Shop.EMAIL, "ANA SOUZA", "4111 1111 1111 1111", "12/30", "", "39053344705")) }
        var host = ScreenHost.show(PaymentMethodFragment().apply { arguments = bundleOf("fromProfile" to true) }).first
        fun cards() = host.supportFragmentManager.findShown(PaymentMethodFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.rv_cards)
        // The card's row reads top down: its kind and number, then its options.
        assertEquals(listOf("Crédito", "•••• 1111"), Shop.textsTopDown(cards().getChildAt(0)))
        fun openOptions(): View {
            cards().getChildAt(0).findViewById<View>(R.id.ib_options).performClick()
            Shop.settle(500)
            return host.supportFragmentManager.findShown(PaymentCardFragment::class.java)!!.requireView()
        }
        // The remove sheet reads its question, the card, then Remover cartão and Cancelar, its buttons whole on the screen as it opens.
        assertEquals(listOf("Remover cartão?", "Visa", "Crédito •••• 1111", "Remover cartão", "Cancelar"), Shop.textsTopDown(openOptions()))
        val buttons = listOf("Remover cartão", "Cancelar").map { Start.find(host, it) }
        assertEquals(listOf(true, true), buttons.map(Shop::wholeOnScreen))
        // Cancelar closes the sheet and keeps the card; Remover cartão removes it.
        Start.click(host, "Cancelar")
        Shop.settle()
        assertEquals(null to 1, host.supportFragmentManager.findShown(PaymentCardFragment::class.java) to cards().adapter!!.itemCount)
        // Turned while the sheet shows, the screen comes back with its card and the sheet closed.
        openOptions()
        host = Shop.recreate(host)
        assertEquals(null to 1, host.supportFragmentManager.findShown(PaymentCardFragment::class.java) to cards().adapter!!.itemCount)
        openOptions()
        Start.click(host, "Remover cartão")
        Shop.settle()

        assertEquals(0, cards().adapter!!.itemCount)
        assertEquals(0, Shop.run { store.getCardsByEmail(Shop.EMAIL) }.size)
    }
}
