/*
 * Holds one text value and, unlike the models above, is not Parcelable.
 */
package com.ellaria.easypay.features.cart.model

data class VoucherRequest (
    val text: String,
)
