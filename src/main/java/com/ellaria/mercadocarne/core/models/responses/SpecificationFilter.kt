/*
 * One filter entry: name and link are required, while imageUrl may be null.
 */
package com.ellaria.mercadocarne.core.models.responses

data class SpecificationFilter(
    val name: String,
    val link: String,
    val imageUrl: String?
)
