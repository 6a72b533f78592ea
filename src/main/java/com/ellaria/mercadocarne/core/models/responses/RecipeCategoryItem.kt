/*
 * Labels a recipe category with a name and image, and implements java.io.Serializable.
 */
package com.ellaria.mercadocarne.core.models.responses

import java.io.Serializable

data class RecipeCategoryItem (
    val category: String,
    val name: String,
    val image: String
) : Serializable
