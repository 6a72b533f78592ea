/*
 * Holds a pickup store's friendly name, which may be null and must be checked before display.
 */
package com.ellaria.mercadocarne.core.models.responses

data class DeliveryPickup(
    val friendlyName: String?
)
