/*
 * Wraps the list of highlighted products in a single highlights field.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Highlights(val highlights: List<Product>)
