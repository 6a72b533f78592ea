/*
 * Parses order status strings without regard to case.
 */
package com.ellaria.mercadocarne.client.features.history.ui.detail

import java.util.Locale

/**
 * Status da ordem; valores desconhecidos viram OTHER.
 */
enum class OrderStatus {
    CANCELED,
    INVOICED,
    OTHER,
    ;

    companion object {
        fun parse(value: String): OrderStatus {
            return try {
                // valueOf needs the exact constant name, and Locale.ROOT keeps "invoiced" mapping
                // to INVOICED whatever the device locale.
                valueOf(value.uppercase(Locale.ROOT))
            } catch (_: Exception) {
                OTHER
            }
        }
    }
}
