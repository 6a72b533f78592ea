/*
 * Request body that wraps a single non-null notification token string.
 */
package com.ellaria.mercadocarne.core.models.requests

data class NotificationTokenBody (
    val token:String
)
