/*
 * Describes a notification channel; every field is required except group, which defaults to null.
 */
package com.ellaria.mercadocarne.core.models.requests

data class NotificationChannel(
    val id: String,
    val importance: Int,
    val name: String,
    val description:String,
    val group: String? = null
)
