/*
 * Builds AddressItem values from two address models, RequestAddress and Address, turning each null
 * text field into an empty string; addressType becomes type and id is passed through as is.
 */
package app.mapper

import app.model.AddressItem
import com.ellaria.easypay.features.checkout.model.RequestAddress
import com.ellaria.mercadocarne.core.models.responses.Address

/**
 * addressName is always null here, unlike fromAddress, which defaults it to an empty string.
 */
fun RequestAddress.fromRequestAddress() = AddressItem(
    id = id,
    addressName = null,
    city = city ?: "",
    complement = complement ?: "",
    country = country ?: "",
    neighborhood = neighborhood ?: "",
    number = number ?: "",
    postalCode = postalCode ?: "",
    receiverName = receiverName ?: "",
    state = state ?: "",
    street = street ?: "",
    type = addressType ?: ""
)

fun Address.fromAddress() = AddressItem(
    id = id,
    addressName = addressName ?: "",
    city = city ?: "",
    complement = complement ?: "",
    country = country ?: "",
    neighborhood = neighborhood ?: "",
    number = number ?: "",
    postalCode = postalCode ?: "",
    receiverName = receiverName ?: "",
    state = state ?: "",
    street = street ?: "",
    type = addressType ?: ""
)
