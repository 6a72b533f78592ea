/*
 * Consent entry where only value is var, so it can change after construction; title, key and
 * editable stay fixed.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Consent(
    val title: String,
    val key: String,
    var value: Boolean,
    val editable: Boolean
)
