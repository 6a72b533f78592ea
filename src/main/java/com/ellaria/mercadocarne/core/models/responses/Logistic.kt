/*
 * Gson reads the JSON keys itemIndex and slas into index and deliveryList.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName

data class Logistic(
    @SerializedName("itemIndex")
    val index: Int,
    @SerializedName("slas")
    val deliveryList: List<Delivery>
)
