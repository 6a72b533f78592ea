/*
 * A ListItem holding one drawable resource ID, which the DrawableRes annotation lets lint check.
 */
package com.ellaria.mercadocarne.client.features.recipes.main.model

import androidx.annotation.DrawableRes
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem

data class RecipeHeader(
    @DrawableRes val drawable: Int,
) : ListItem
