/*
 * Wraps a list of Transaction objects, each holding its own payments.
 */
package com.ellaria.mercadocarne.core.models.responses

data class TransactionsData(
    val transactions: List<Transaction>
)
