package app.mapper

import app.checkout.DeliveryItem
import com.ellaria.mercadocarne.core.models.responses.Delivery

/**
 * friendlyName falls back to the delivery name when the pickup store has none.
 */
fun Delivery.toDeliveryModel(): DeliveryItem {
    return DeliveryItem(
        id = id,
        availableDeliveryWindows = availableDeliveryWindows.map { it.toDeliveryWindowModel() },
        deliveryChannel = deliveryChannel,
        name = name,
        shippingEstimate = shippingEstimate,
        friendlyName = pickupStoreInfo.friendlyName ?: name,
        price = price
    )
}
