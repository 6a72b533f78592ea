/*
 * Captures an outgoing call as its URI, a header map and a raw string body.
 */
package com.ellaria.mercadocarne.core.models.requests

data class Request(
    val uri: String,
    val headers: Map<String, String>,
    val body: String
)
