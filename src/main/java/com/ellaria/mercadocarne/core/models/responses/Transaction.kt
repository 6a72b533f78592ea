/*
 * Wraps the payments of one transaction as a list of Payment entries.
 */
package com.ellaria.mercadocarne.core.models.responses

data class Transaction(
    val payments: List<Payment>
)
