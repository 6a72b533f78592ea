/*
 * Login request holding a login and a password, both non-null strings.
 */
package com.ellaria.mercadocarne.core.models.requests

data class LoginBody(
    val login: String,
    val password: String
)
