/*
 * Pairs one product with one highlight, and Parcelize generates the Parcelable code.
 */
package com.ellaria.easypay.features.search.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Categorie(
    val products: Products,
    val highlights: Products
) : Parcelable
