/*
 * Checks OrderDetailViewModel.buildTimeline and both OrderStatus.parse functions without building
 * a screen. buildTimeline takes the received status list, the current status id and the
 * fulfillment kind, and returns steps whose text and flags the assertions read back.
 */
package com.ellaria.mercadocarne.client.features.history.ui.detail

import app.orderdetail.OrderDetailViewModel
import com.ellaria.mercadocarne.client.features.history.model.StatusItem
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Locale

/** The order detail's tracking rules: fixed steps by fulfillment, the received timeline marks what happened. */
class TrackingTimelineTest {
    private val viewModel = OrderDetailViewModel(
        object : app.fetch.PurchaseFetcher { override suspend fun fetchPurchase(purchaseId: String) = TODO() },
        object : app.usecase.GetPaymentTypesUseCase { override suspend fun getPaymentTypes() = TODO() },
        object : app.fetch.OrderFetcher { override suspend fun fetchOrder(orderId: String) = TODO() },
    )

    /**
     * Uses each id as both of StatusItem's first two arguments, with null as the third.
     */
    private fun timeline(vararg ids: String) = ids.map { StatusItem(it, it, null) }

    @Test
    fun stepsFollowFulfillmentAndCancelShowsWhatHappened() {
        // Only "order-created" matches a fixed step, so only the first of the five delivery steps
        // is tracked.
        val delivery = viewModel.buildTimeline(timeline("payment-denied", "order-created"), "payment-denied", "delivery")
        assertEquals(listOf("Recebemos o seu pedido", "Pagamento Aprovado", "Pedido faturado", "Em rota de entrega", "Pedido entregue"), delivery.map { it.info })
        assertEquals(listOf(false, true, true, true, true), delivery.map { it.untracked })

        // Pickup keeps the same five-step count but ends with its own two steps, and only the
        // first step is current.
        val pickup = viewModel.buildTimeline(timeline("order-created"), "order-created", "pickup-in-point")
        assertEquals(listOf("Pronto para retirada", "Pedido retirado"), pickup.takeLast(2).map { it.info })
        assertEquals(listOf(true, false, false, false, false), pickup.map { it.isCurrent })

        // A cancellation drops the fixed steps and lists the received ids in their own order.
        val canceled = viewModel.buildTimeline(timeline("order-created", "canceled"), "canceled", "delivery")
        assertEquals(listOf("order-created", "canceled"), canceled.map { it.info })
        assertEquals(listOf(true, false), canceled.map { it.isCompleted })
        assertEquals(true, canceled.all { it.isCanceled })
    }

    // The order detail's and the home's last order status read "invoiced" also under a Turkish default locale, where it uppercases to "INVOİCED".
    @Test
    fun statusesReadTheSameUnderATurkishLocale() {
        // The saved locale is put back in finally, so a failed assertion cannot leave later tests
        // running under Turkish.
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("tr", "TR"))
        try {
            // Two distinct OrderStatus types are checked: the one in this package and the one in
            // order.
            assertEquals(OrderStatus.INVOICED, OrderStatus.parse("invoiced"))
            assertEquals(order.OrderStatus.INVOICED, order.OrderStatus.parse("invoiced"))
        } finally {
            Locale.setDefault(locale)
        }
    }
}
