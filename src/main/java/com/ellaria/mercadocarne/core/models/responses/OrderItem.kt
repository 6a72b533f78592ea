/*
 * Describes one order line in which only id and quantity are required.
 */
package com.ellaria.mercadocarne.core.models.responses

/**
 * Every field after quantity is nullable and defaults to null when the constructor omits it.
 */
data class OrderItem(
    val id: String,
    val quantity: Int,
    val name: String? = null,
    val price: Long? = null,
    val imageUrl: String? = null,
    val isAvailable: Boolean? = null,
    val isVariableWeight: Boolean? = null,
    val sc: Int? = null,
    val brandName: String? = null,
    val category: String? = null
)
