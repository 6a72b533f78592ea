/*
 * Nullable address and logistics lists, each defaulting to empty in Kotlin.
 */
package com.ellaria.mercadocarne.core.models.responses

data class ShippingData(
    val selectedAddresses : List<Address>? = listOf(),
    val logisticsInfo : List<LogisticsInfo>? = listOf(),
)
