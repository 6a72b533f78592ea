/*
 * Only id and name are required; omitted fields default to null, 0 and false.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Preference(
    val id: String,
    val name: String,
    val image: String? = null,
    val index: Int = 0,
    val value: Boolean = false
)
