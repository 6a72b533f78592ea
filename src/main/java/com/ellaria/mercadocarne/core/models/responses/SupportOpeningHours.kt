/*
 * Pairs an opening time with a closing time, both held as Int.
 */
package com.ellaria.mercadocarne.core.models.responses

data class SupportOpeningHours(
    val open: Int,
    val close: Int
)
