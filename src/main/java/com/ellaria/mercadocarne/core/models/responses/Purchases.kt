/*
 * Wraps a list of orders and a list of products, both empty by default.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Purchases(
    @SerializedName("orders", alternate = ["list"])
    val purchases: List<Purchase> = ArrayList(),
    @SerializedName("products")
    val products: List<Product> = ArrayList()
)
