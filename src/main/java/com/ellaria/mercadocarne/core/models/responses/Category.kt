/*
 * Holds a category with its nested SubCategory list; only linkId, description and coverUrl may be
 * null.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName

/**
 * coverUrl is read from the JSON key categoryImage and is separate from image.
 */
data class Category(
    val id: String,
    val name: String,
    val image: String,
    val linkId: String?,
    val type: String,
    val description: String?,
    @SerializedName("categoryImage") val coverUrl: String?,
    val subCategories: List<SubCategory>
)
