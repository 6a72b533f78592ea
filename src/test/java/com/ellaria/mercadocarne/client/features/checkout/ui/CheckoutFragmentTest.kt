package com.ellaria.mercadocarne.client.features.checkout.ui

import start.StandInTest
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.checkout4.PaymentSelection
import app.mapper.fromRequestAddress
import app.cart.mapper.toLogisticItem
import app.mapper.toDeliveryModel
import app.mapper.toLogisticModel
import app.checkout.ShippingItem
import app.model.PaymentMethodItem
import app.order.OrderService
import app.payment.type.PaymentTypeItem
import com.ellaria.easypay.features.address.ui.ListAddressActivity
import com.ellaria.easypay.features.checkout.delivey.SelectDeliveryActivity
import com.ellaria.easypay.features.checkout.model.RequestAddress
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.responses.PaymentMethodType
import commerce.ScreenHost
import commerce.Shop
import commerce.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Checkout against the stand-in: an address from the address list, a delivery slot, Pix, and the order placed stays pending. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CheckoutFragmentTest : StandInTest() {

    @Test
    fun pixOrderIsPlacedFromTheCartAndWaitsForPayment() {
        Shop.login()
        val orders = get<OrderService>(OrderService::class.java)
        Shop.run { orders.updateQuantity("9101", 1, 2) }
        val (_, checkout) = ScreenHost.show(CheckoutFragment())

        // The address list hands back the chosen address, as the address row's result does.
        val list = Robolectric.buildActivity(ListAddressActivity::class.java).setup().get()
        Shop.settle()
        list.findViewById<RecyclerView>(R.id.addressList).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.addressSelect).performClick()
        val address = shadowOf(list).resultIntent.getParcelableExtra<RequestAddress>("EXTRA_DATA")!!
        checkout.viewModel.dispatch(PaymentSelection.SelectedAddress(address.fromRequestAddress()))
        Shop.settle()

        // The first slot of the options the cart's address offers, as the slot screen hands it back.
        val cart = Shop.run { orders.cancelOrder(orders.getCartId().getOrThrow()).getOrThrow() }
        // The slot screen lists them, and a row opens its delivery days.
        val slots = Robolectric.buildActivity(SelectDeliveryActivity::class.java, Intent(list, SelectDeliveryActivity::class.java)
            .putParcelableArrayListExtra("delivery", ArrayList(cart.shippingData!!.logisticsInfo.map { it.toLogisticModel().toLogisticItem() }))).setup().get()
        Shop.settle()
        slots.findViewById<RecyclerView>(R.id.deliveryRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        Shop.settle()
        val sheet = (slots.supportFragmentManager.fragments.last() as DialogFragment).requireView()
        assertTrue(sheet.findViewById<RecyclerView>(R.id.date_list).adapter!!.itemCount > 0)
        val delivery = cart.shippingData!!.logisticsInfo.first().deliveryList.first()
        val window = delivery.availableDeliveryWindows.first()
        val slot = ShippingItem(0, delivery.toDeliveryModel(), window.endDateUtc, window.startDateUtc, delivery.price)
        checkout.viewModel.dispatch(PaymentSelection.SelectedShipping(slot))
        val pix = PaymentTypeItem("5", "125", "Pix", "", "pix")
        checkout.viewModel.dispatch(PaymentSelection.SelectedPaymentMethod(PaymentMethodItem(0, "", "", "", "", PaymentMethodType.PIX, pix)))
        Shop.settle()

        checkout.requireView().findViewById<View>(R.id.btn_checkout).tap()
        Shop.settle(3_000)
        val placed = Shop.run { orders.getPurchasesByCustomer(0) }.value!!.first()
        assertEquals("payment-pending", placed.status)
    }
}
