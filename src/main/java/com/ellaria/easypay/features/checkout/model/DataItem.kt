/*
 * Pairs a text label with a mutable selected flag, false by default.
 */
package com.ellaria.easypay.features.checkout.model

data class DataItem(
    var txt: String,
    var selected: Boolean = false
)
