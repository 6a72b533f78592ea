/*
 * Two history categories, orders and products, as enum constants.
 */
package com.ellaria.mercadocarne.client.features.history.model

enum class HistoryType {
    ORDERS,
    PRODUCTS
}
