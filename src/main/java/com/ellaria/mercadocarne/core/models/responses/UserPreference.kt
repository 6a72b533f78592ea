/*
 * Wraps a user's preferences as a plain list of strings.
 */
package com.ellaria.mercadocarne.core.models.responses

data class UserPreference(
    val preferences: List<String>
)
