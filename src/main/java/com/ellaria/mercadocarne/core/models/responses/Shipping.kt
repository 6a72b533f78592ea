/*
 * One selected address plus logistics entries defaulting to empty.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Shipping(
    val selectedAddresses : Address,
    val logisticsInfo : List<Logistic> = listOf()
)
