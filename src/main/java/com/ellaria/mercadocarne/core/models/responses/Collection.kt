/*
 * Bundles a collection's key, display name and image as plain, immutable strings.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Collection(
    val collection: String,
    val name: String,
    val image: String
)
