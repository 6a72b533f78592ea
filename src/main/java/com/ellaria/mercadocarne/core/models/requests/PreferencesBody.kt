/*
 * Request body that wraps a list of preference strings; an empty list is allowed.
 */
package com.ellaria.mercadocarne.core.models.requests

data class PreferencesBody(
    val preferences:List<String>
)
