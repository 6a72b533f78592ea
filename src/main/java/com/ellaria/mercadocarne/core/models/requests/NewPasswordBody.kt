/*
 * Password reset request carrying the login, the new password and an access key, all required.
 */
package com.ellaria.mercadocarne.core.models.requests

data class NewPasswordBody (
    val login:String,
    val newPassword:String,
    val accessKey:String
)
