/*
 * Wraps a mutable list of Orders entries in a single object.
 */
package com.ellaria.easypay.features.cart.model

data class OrderItems(
    val orderItems: MutableList<Orders>
)
