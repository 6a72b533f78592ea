/*
 * Looks up the recipe card's title and image views, throwing if either is missing.
 */
package app.ui.carousel

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.res.IdRes

class RecipeViewHolder(rootView: ViewGroup) {
    val title: TextView = rootView.findViewById(IdRes.tv_title)!!
    val recipeImage: ImageView = rootView.findViewById(IdRes.iv_recipe)!!
}
