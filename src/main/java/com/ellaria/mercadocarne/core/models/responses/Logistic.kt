package com.ellaria.mercadocarne.core.models.responses

import i9.c_2

/**
 * The c_2 names "itemIndex" and "slas" differ from the property names, so renaming a property
 * leaves them unchanged.
 */
data class Logistic(
    @c_2("itemIndex")
    val index: Int,
    @c_2("slas")
    val deliveryList: List<Delivery>
)
