package com.ellaria.mercadocarne.core.models.responses

import json.JsonField
import java.util.ArrayList

/**
 * Orders are read from "orders" or "list"; both lists default to empty.
 */
data class Purchases(
    @JsonField("orders", alternate = ["list"])
    val purchases: List<Purchase> = ArrayList(),
    @JsonField("products")
    val products: List<Product> = ArrayList()
)
