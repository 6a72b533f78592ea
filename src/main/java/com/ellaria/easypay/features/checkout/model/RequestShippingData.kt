/*
 * Groups a request address with its list of logistics entries.
 */
package com.ellaria.easypay.features.checkout.model

data class RequestShippingData(
    val address: RequestAddress,
    val logisticsInfo: List<LogisticInfo>
)
