/*
 * Only linkId, categoryImage and type may be null; every other field must be supplied.
 */
package com.ellaria.mercadocarne.core.models.responses

data class SubCategory(
    val id: String,
    val name: String,
    val linkId: String?,
    val hasChildren: Boolean,
    val url: String,
    val categoryImage: String?,
    val type: String?,
)
