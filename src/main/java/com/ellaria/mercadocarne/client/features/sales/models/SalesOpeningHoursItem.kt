/*
 * Holds opening and closing times as plain integers; nothing here checks their range or order.
 */
package com.ellaria.mercadocarne.client.features.sales.models

data class SalesOpeningHoursItem(
    val open: Int,
    val close: Int
)
