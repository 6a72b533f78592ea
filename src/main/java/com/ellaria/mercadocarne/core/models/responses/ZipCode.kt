/*
 * Carries a single availability flag for a postal code, decoded from the validateZipCode response.
 */
package com.ellaria.mercadocarne.core.models.responses

import java.io.Serializable

data class ZipCode(
    val isAvailable: Boolean
): Serializable
