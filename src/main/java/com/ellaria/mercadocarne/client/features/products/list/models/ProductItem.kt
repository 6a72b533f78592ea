/*
 * Holds one product's catalogue, price and stock fields as a ListItem, so it can sit among other
 * row types. Parcelize generates the Parcelable code, so instances can travel through Bundles.
 * Several fields are nullable with defaults, so callers may leave them out.
 */
package com.ellaria.mercadocarne.client.features.products.list.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProductItem(
    val id: String,
    val sku: String,
    val name: String,
    val description: String,
    val isKit: Boolean? = false,
    val images: List<String>,
    val price: String,
    val sellingPrice: String,
    val quantity: Int,
    val measureUnit: String,
    val isAvailable: Boolean,
    val policy: Int,
    val isVariableWeight: Boolean,
    val pricePerDay: Double? = 0.0,
    val durationInDays: Int? = 0,
    val stamp: String? = null,
    val brand: String? = null,
    val category: String? = null,
    val listId: String? = null,
    val listName: String? = null,
) : ListItem, Parcelable {
    companion object {
        /**
         * Builds a placeholder with zero numbers, false flags and an images list holding a single
         * entry. Stamp and brand are set non-null, while category, listId and listName keep their
         * null defaults.
         */
        fun empty() = ProductItem(
            id = "",
            sku = "",
            name = "",
            description = "",
            isKit = false,
            images = listOf(""),
            price = "",
            sellingPrice = "",
            quantity = 0,
            measureUnit = "",
            isAvailable = false,
            policy = 0,
            isVariableWeight = false,
            pricePerDay = 0.0,
            durationInDays = 0,
            stamp = "",
            brand = "",
        )
    }
}
