/*
 * Builds a DeliveryPickupItem from a DeliveryPickup response, turning a null friendlyName into an
 * empty string.
 */
package app.cart.mapper

import com.ellaria.easypay.features.cart.model.DeliveryPickupItem
import com.ellaria.mercadocarne.core.models.responses.DeliveryPickup

fun DeliveryPickup.toDeliveryPickupItem(): DeliveryPickupItem =
    DeliveryPickupItem(friendlyName = this.friendlyName.orEmpty())
