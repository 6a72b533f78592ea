/*
 * Wraps a map from string keys to OpeningHours; equality follows the map's contents.
 */
package com.ellaria.mercadocarne.core.models.responses

data class PhoneChannel(
    val openingHours: Map<String, OpeningHours>
)
