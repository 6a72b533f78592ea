/*
 * Holds one product as Gson reads it from JSON. The annotated fields accept either of two key
 * names, so payloads that use different keys fill the same class.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName

/**
 * The default values on images, category, listId and listName apply only when Kotlin code calls
 * the constructor and leaves them out. The optional sellingPrice sits beside price; it does not
 * replace it.
 */
data class Product(
    val productId: String,
    @SerializedName(value = "itemId", alternate = ["id"])
    val itemId: String,
    @SerializedName(value = "productName", alternate = ["skuName"])
    val productName: String?,
    val name: String,
    val description: String?,
    val isKit: Boolean,
    @SerializedName(value = "sellerId", alternate = ["seller"])
    val sellerId: String?,
    val sellerName: String?,
    val price: Double,
    val sellingPrice: Double?,
    val imageUrl: String?,
    val images: List<String>? = emptyList(),
    @SerializedName(value = "measureUnit", alternate = ["measurementUnit"])
    val measureUnit: String?,
    val isAvailable: Boolean,
    val quantity: Int?,
    val sc: Int,
    val isVariableWeight: Boolean,
    val pricePerDay: Double?,
    val durationInDays: Int?,
    val stamp: String?,
    val brand: String?,
    val category: String? = null,
    val listId: String? = null,
    val listName: String? = null,
)
