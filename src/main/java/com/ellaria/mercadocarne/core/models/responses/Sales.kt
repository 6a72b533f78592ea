/*
 * Sales info: title, footer, time zone, opening hours by key, contact.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Sales(
    val title : String,
    val footer: String,
    val timeZone : String,
    val openingHours : Map<String, SupportOpeningHours>,
    val contact : SalesContact
)
