/*
 * Builds a ShippingItem from a Shipping response, converting the selected address with
 * toEasypayAddress and each logistics entry with fromLogisticResponse in order.
 */
package app.cart.mapper

import com.ellaria.easypay.features.cart.model.ShippingItem
import com.ellaria.mercadocarne.core.models.responses.Shipping

fun Shipping.toShippingItem(): ShippingItem =
    ShippingItem(
        selectedAddresses = this.selectedAddresses.toEasypayAddress(),
        logisticsInfo = this.logisticsInfo.map { it.fromLogisticResponse() }
    )
