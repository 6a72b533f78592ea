/*
 * Holds only a nullable affiliation, so a missing affiliation is null rather than an empty value.
 */
package com.ellaria.mercadocarne.core.models.responses

data class DeliveryId(
    val affiliation: String?
)
