/*
 * Holds the product and highlight lists that getCategoriesList returns, made Parcelable by
 * Parcelize.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Categories(
    val products: List<Products>,
    val highlights: List<Products>
) : Parcelable
