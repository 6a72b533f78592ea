/*
 * Holds chat opening hours keyed by string; this class puts no limit on the keys.
 */
package com.ellaria.mercadocarne.core.models.responses

data class ChatChannel(
    val openingHours: Map<String, OpeningHours>
)
