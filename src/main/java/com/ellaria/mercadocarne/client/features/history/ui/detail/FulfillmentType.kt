package com.ellaria.mercadocarne.client.features.history.ui.detail

/**
 * Tipos de entrega/retirada da ordem.
 */
internal enum class FulfillmentType(val apiValue: String) {
    /**
     * apiValue is the wire string, which differs from the constant name.
     */
    DELIVERY("delivery"),
    PICKUP_IN_POINT("pickup-in-point"),
}
