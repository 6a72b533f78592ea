/*
 * Converts addresses between three models: a cart AddressItem or an easypay Address becomes an
 * AddressBody request, and a response Address becomes an easypay Address. Each function copies
 * fields by hand, so a new address field must be added to each function that should carry it.
 */
package app.cart.mapper

import app.model.AddressItem
import com.ellaria.easypay.features.address.model.Address
import com.ellaria.mercadocarne.core.models.requests.AddressBody

fun AddressItem.toAddressBody(): AddressBody {
    return AddressBody(
        id = id,
        addressType = type,
        city = city,
        complement = complement,
        country = country,
        neighborhood = neighborhood,
        number = number,
        postalCode = postalCode,
        receiverName = receiverName,
        state = state,
        street = street
    )
}

/**
 * Each nullable field except addressId becomes an empty string when null, so the body never
 * carries null text fields.
 */
fun Address.toAddressBodyFromAddress(): AddressBody {
    return AddressBody(
        id = this.addressId,
        addressType = this.addressType ?: "",
        city = this.city ?:  "",
        complement = this.complement ?:  "",
        country = this.country ?:  "",
        neighborhood = this.neighborhood ?: "",
        number = this.number ?: "",
        postalCode = this.postalCode ?: "",
        receiverName = this.receiverName ?: "",
        state = this.state ?: "",
        street = this.street ?: ""
    )
}

/**
 * The unnamed null binds by position to the parameter between receiverName and state in Address's
 * constructor, so it must stay in that slot.
 */
fun com.ellaria.mercadocarne.core.models.responses.Address.toEasypayAddress(): Address {
    return Address(
        addressType = this.addressType,
        city = this.city,
        complement = this.complement,
        country = this.country,
        neighborhood = this.neighborhood,
        number = this.number,
        postalCode = this.postalCode,
        receiverName = this.receiverName,
        null,
        state = this.state,
        street = this.street,
        addressId = this.id
    )
}
