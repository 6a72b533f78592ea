/*
 * Holds the fields submitted to register an account, including a one-time code and optional
 * company details.
 */
package com.ellaria.mercadocarne.core.models.requests

/**
 * Birth date, gender and all company fields default to null, so callers may omit them.
 */
data class RegisterBody(
    val firstName: String,
    val lastName: String,
    val document: String,
    val documentType: String,
    val phone: String,
    val dateOfBirth: String? = null,
    val gender: String? = null,
    val email: String,
    val password: String,
    val otp: String,
    val corporate: Boolean? = null,
    val corporateName: String? = null,
    val stateRegistration: String? = null,
    val corporateDocument: String? = null,
    val tradeName: String? = null,
)
