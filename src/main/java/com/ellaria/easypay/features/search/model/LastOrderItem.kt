/*
 * Holds one order's id, date, total, online flag and products. The statuses, the description and
 * the nullable tracking timeline are var, so they can be replaced after construction.
 */
package com.ellaria.easypay.features.search.model

import tracking.TrackingItem
import java.util.Date

data class LastOrderItem(
    val id: String,
    val date: Date,
    val total: Double,
    val isOnline: Boolean,
    var statuses: List<String>,
    var statusDescription: String,
    val products: List<Products>,
    var timeline: List<TrackingItem>?,
)
