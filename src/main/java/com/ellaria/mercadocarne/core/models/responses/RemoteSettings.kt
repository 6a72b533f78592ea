/*
 * Models remote settings read from JSON with Gson: an alert, keyed boolean toggles, cashback
 * banners, and support data taken from the swiftResolve key.
 */
package com.ellaria.mercadocarne.core.models.responses

import com.google.gson.annotations.SerializedName

data class RemoteSettings(
    val alert : Alert,
    val toggles : List<Toggle>,
    @SerializedName("swiftResolve") val support : Support,
    val cashbacks : List<Cashback> = listOf()
) {
    data class Alert(
        val version : String,
        val system : String,
        val status : String,
        val message : String?
    )

    /**
     * Pairs a key with an on or off status.
     */
    data class Toggle(
        val key : String,
        val status : Boolean
    )

    data class Cashback(
        val imageUrl : String,
        val promotionName : String,
        val appPage : String,
        val title : String,
        val caption : String,
        val backgroundColor : String
    )
}
