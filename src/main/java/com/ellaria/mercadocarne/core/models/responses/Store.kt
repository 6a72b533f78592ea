/*
 * Omitted arguments get defaults: id and storeCode become null, and weekTime, weekendTime and
 * holidayTime become empty strings; every other field is required.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Store(
    val id: Long? = null,
    val name: String,
    val zipCode: String,
    val state: String,
    val city: String,
    val neighborhood: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val weekTime: String? = "",
    val weekendTime: String? = "",
    val holidayTime: String? = "",
    val parking: Boolean,
    val withdrawal: Boolean,
    val storeCode: String? = null
)
