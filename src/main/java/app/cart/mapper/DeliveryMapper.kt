/*
 * Maps delivery options between the checkout DeliveryItem (imported as DeliveryItem2), the cart
 * DeliveryItem and the Delivery response. Windows go through the DeliveryWindowMapper functions
 * and pickup data through DeliveryPickupMapper, so those files must change along with this one.
 */
package app.cart.mapper

import app.checkout.DeliveryItem as DeliveryItem2
import com.ellaria.easypay.features.cart.model.DeliveryItem
import com.ellaria.easypay.features.cart.model.DeliveryPickupItem
import com.ellaria.mercadocarne.core.models.responses.Delivery

/**
 * Pickup info is flattened to its friendlyName, with null becoming an empty string. The windows
 * are copied into a new mutable list in the same order.
 */
fun DeliveryItem.toDeliveryModel(): DeliveryItem2 {
    return DeliveryItem2(
        id = this.id,
        availableWindows = this.availableDeliveryWindows.map { it.toDeliveryWindowModel() }.toMutableList(),
        channel = this.deliveryChannel,
        name = this.name,
        shippingEstimate = this.shippingEstimate,
        friendlyName = this.pickupStoreInfo.friendlyName.orEmpty(),
        price = this.price
    )
}

/**
 * Reverses toDeliveryModel by wrapping friendlyName back into a DeliveryPickupItem and converting
 * each window back.
 */
fun DeliveryItem2.toDeliveryItem(): DeliveryItem {
    return DeliveryItem(
        availableDeliveryWindows = this.availableWindows.map { it.toDeliveryWindowItem() },
        deliveryChannel = this.channel,
        id = this.id,
        name = this.name,
        shippingEstimate = this.shippingEstimate,
        pickupStoreInfo = DeliveryPickupItem(
            friendlyName = this.friendlyName
        ),
        price = this.price
    )
}


/**
 * Builds the cart model straight from the response, converting each window and the pickup info
 * with their response mappers.
 */
fun Delivery.fromDeliveryResponse(): DeliveryItem {
    return DeliveryItem(
        availableDeliveryWindows = this.availableDeliveryWindows.map { it.fromDeliveryWindowResponse() },
        deliveryChannel = this.deliveryChannel,
        id = this.id,
        name = this.name,
        shippingEstimate = this.shippingEstimate,
        pickupStoreInfo = this.pickupStoreInfo.toDeliveryPickupItem(),
        price = this.price
    )
}
