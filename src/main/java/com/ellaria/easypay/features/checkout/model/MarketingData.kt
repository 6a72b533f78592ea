/*
 * Defaults the source to android and the campaign to app; the coupon defaults to an empty string.
 */
package com.ellaria.easypay.features.checkout.model

data class MarketingData(
    val utmSource: String = "android",
    val utmCampaign: String = "app",
    val coupon: String? = ""
)
