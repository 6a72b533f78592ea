/*
 * Value type of three required strings: id, abbreviation and name.
 */
package com.ellaria.mercadocarne.core.models.responses

data class State(
    val id: String,
    val abbreviation: String,
    val name: String
)
