/*
 * Builds a delivery item from a delivery option and maps each available window into a mutable
 * list. The display name is the pickup store's friendly name when present, and otherwise the
 * option's own name.
 */
package app.mapper

import app.checkout.DeliveryItem
import com.ellaria.mercadocarne.core.models.responses.Delivery

fun Delivery.toDeliveryModel(): DeliveryItem {
    return DeliveryItem(
        id = id,
        availableWindows = availableDeliveryWindows.map { it.toDeliveryWindowModel() }.toMutableList(),
        channel = deliveryChannel,
        name = name,
        shippingEstimate = shippingEstimate,
        friendlyName = pickupStoreInfo.friendlyName ?: name,
        price = price
    )
}
