/*
 * One item inside a kit, with its quantity and availability flag.
 */
package com.ellaria.mercadocarne.core.models.responses

data class KitContentItem(
    val itemId : String,
    val name : String,
    val isAvailable : Boolean,
    val quantity : Int
)
