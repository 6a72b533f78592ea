/*
 * Builds a logistic item that keeps its index and holds a mutable list of mapped deliveries.
 */
package app.mapper

import app.checkout.LogisticItem
import com.ellaria.mercadocarne.core.models.responses.Logistic

fun Logistic.toLogisticModel(): LogisticItem = LogisticItem(
    index = index,
    deliveries = deliveryList.map { it.toDeliveryModel() }.toMutableList()
)
