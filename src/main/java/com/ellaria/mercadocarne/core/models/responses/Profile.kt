/*
 * Holds a user profile as an immutable value; every parameter has a default, so a Profile can be
 * built with none of them given.
 */
package com.ellaria.mercadocarne.core.models.responses

import java.util.ArrayList

data class Profile(
    val userProfileId: String? = null,
    val consents: List<Consent> = ArrayList(),
    val document: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val country: String? = null,
    val state: String? = null,
    val city: String? = null,
    val dateOfBirth: String? = null,
    val gender: String? = null,
    val isCorporate: Boolean = false,
    val corporateDocument: String? = null,
    val tradeName: String? = null,
    val documentType: String? = null,
    val corporateName: String? = null,
    val stateRegistration: String? = null
)
