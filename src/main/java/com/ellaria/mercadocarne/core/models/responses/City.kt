/*
 * City value that links to its state only through the stateId string.
 */
package com.ellaria.mercadocarne.core.models.responses

data class City(
    val id: String,
    val name: String,
    val stateId: String
)
