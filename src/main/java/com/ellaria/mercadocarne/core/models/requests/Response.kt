/*
 * Captures a reply as its URI, numeric status, message, headers and raw string body.
 */
package com.ellaria.mercadocarne.core.models.requests

data class Response(
    val uri: String,
    val status: Int,
    val message: String,
    val headers: Map<String, String>,
    val body: String
)
