/*
 * Wraps optional collector data, so callers must handle a null collector.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Collector (
    val collector: CollectorData?
)
