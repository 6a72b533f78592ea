/*
 * Wraps a tracking timeline as an ordered list of Status entries.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Tracking(
    val timeline: List<Status>
)
