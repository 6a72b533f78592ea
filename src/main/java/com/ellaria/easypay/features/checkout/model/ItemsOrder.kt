/*
 * One ordered item: quantity, id, seller and two Long price values.
 */
package com.ellaria.easypay.features.checkout.model

data class ItemsOrder(
    val quantity: Int,
    val id: String,
    val seller: String,
    val sellingPrice: Long,
    val price: Long
)
