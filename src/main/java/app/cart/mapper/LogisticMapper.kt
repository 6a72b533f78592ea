/*
 * Builds a cart LogisticItem from either the checkout LogisticItem (imported as LogisticItem2) or
 * a Logistic response. It keeps the index and maps each delivery through DeliveryMapper,
 * preserving list order.
 */
package app.cart.mapper

import app.checkout.LogisticItem as LogisticItem2
import com.ellaria.easypay.features.cart.model.LogisticItem
import com.ellaria.mercadocarne.core.models.responses.Logistic

fun LogisticItem2.toLogisticItem(): LogisticItem {
    return LogisticItem(
        index = this.index,
        deliveryList = this.deliveries.map { it.toDeliveryItem() }
    )
}

fun Logistic.fromLogisticResponse(): LogisticItem {
    return LogisticItem(
        index = this.index,
        deliveryList = this.deliveryList.map { it.fromDeliveryResponse() }
    )
}
