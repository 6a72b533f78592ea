/*
 * Describes a banner action as a type string plus an optional value.
 */
package com.ellaria.mercadocarne.core.models.responses

data class BannerAction(
    val type: String,
    val value: String?
)
