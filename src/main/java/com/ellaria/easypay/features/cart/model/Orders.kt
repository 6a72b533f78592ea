/*
 * Holds one order line, with id, quantity, seller and optional extras that default to null.
 */
package com.ellaria.easypay.features.cart.model

data class Orders(
    val id: Long,
    val quantity: Int,
    val seller: Int,
    val index: Int? = null,
    val hasBundleItems: Boolean? = null,
    val sc: Int? = null
)
