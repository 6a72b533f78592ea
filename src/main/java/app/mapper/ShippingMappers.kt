/*
 * Converts between the checkout shipping option and the request body: slaItem becomes the option
 * id, null dates become empty strings, and the body sends the delivery's name as selectedSla
 * rather than the id.
 */
package app.mapper

import app.cart.mapper.toDeliveryModel
import app.checkout.ShippingItem2
import com.ellaria.easypay.features.cart.model.ShippingInfo
import com.ellaria.mercadocarne.core.models.requests.ShippingBody

internal fun ShippingItem2.toShippingBody(): ShippingBody =
    ShippingBody(
        selectedSla = delivery.name,
        startDateUtc = startDate,
        endDateUtc = endDate,
        price = price
    )

internal fun ShippingInfo.toShippingInfoItem(): ShippingItem2 =
    ShippingItem2(
        id = slaItem,
        delivery = deliveryInfo.toDeliveryModel(),
        endDate = endDateUtc.orEmpty(),
        startDate = startDateUtc.orEmpty(),
        price = price
    )
