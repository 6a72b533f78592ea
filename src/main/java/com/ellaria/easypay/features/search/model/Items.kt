/*
 * Describes one item with its name, measurement unit, images and sellers. Parcelize generates the
 * Parcelable code for it.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Items(
    val name: String,
    val measurementUnit: String,
    val images: List<SwImages>,
    val sellers: List<Sellers>
) : Parcelable
