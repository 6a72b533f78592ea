/*
 * Describes a named banner with an image string and its BannerAction.
 */
package com.ellaria.mercadocarne.core.models.responses

data class TopBanner(
    val name: String,
    val image:String,
    val action: BannerAction
)
