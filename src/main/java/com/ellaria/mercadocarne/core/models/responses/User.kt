/*
 * Holds an access token with its expiry Date, the user's profile, and flags for privacy-policy
 * acceptance, completeness and first access.
 */
package com.ellaria.mercadocarne.core.models.responses

import java.util.Date

data class User(
    val token: String,
    val expiresAt: Date,
    val acceptedPrivacyPolicy: Boolean,
    val profile: Profile,
    val isComplete: Boolean,
    val isFirstAccess: Boolean
)
