/*
 * Converts delivery windows among the checkout WindowItem, the cart DeliveryWindowItem and the
 * DeliveryWindow response. The checkout model names the bounds startDate and endDate, while the
 * others use startDateUtc and endDateUtc. Values pass through unchanged.
 */
package app.cart.mapper

import app.checkout.WindowItem
import com.ellaria.easypay.features.cart.model.DeliveryWindowItem
import com.ellaria.mercadocarne.core.models.responses.DeliveryWindow

fun WindowItem.toDeliveryWindowItem(): DeliveryWindowItem =
    DeliveryWindowItem(
        startDateUtc = this.startDate,
        endDateUtc = this.endDate
    )

fun DeliveryWindow.fromDeliveryWindowResponse(): DeliveryWindowItem =
    DeliveryWindowItem(
        startDateUtc = this.startDateUtc,
        endDateUtc = this.endDateUtc
    )

fun DeliveryWindowItem.toDeliveryWindowModel(): WindowItem =
    WindowItem(
        startDate = this.startDateUtc,
        endDate = this.endDateUtc
    )
