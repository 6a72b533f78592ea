/*
 * Pairs a banner image with the BannerAction it carries.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Banner(
    val id: String,
    val image: String,
    val action: BannerAction
)
