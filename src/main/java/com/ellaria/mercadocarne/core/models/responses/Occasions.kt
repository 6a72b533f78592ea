/*
 * Groups two lists of Collection responses, one of general collections and one of highlighted
 * ones.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Occasions(
    val collections: List<Collection>,
    val highlights: List<Collection>
)
