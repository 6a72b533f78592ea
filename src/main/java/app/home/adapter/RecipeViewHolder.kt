/*
 * Fills a recipe row from a RecipeItem: it sets the title, shows the details view and loads the
 * first image with Glide. On API 23 and above it also sets an overlay drawable on the image only
 * when the item has an image.
 */
package app.home.adapter

import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.base2.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem

class RecipeViewHolder(itemView: View) : BaseViewHolder<RecipeItem>(itemView) {

    override fun bind(item: RecipeItem) {
        itemView.findViewById<TextView>(R.id.tvRecipeTitle)?.text = item.name
        itemView.findViewById<View>(R.id.tvRecipeDetails)?.isVisible = true
        // A tenth-size thumbnail loads first, the placeholder shows meanwhile, and ALL caches both
        // the source and the transformed image on disk.
        Glide.with(itemView)
            .load(item.images.firstOrNull() ?: "")
            .thumbnail(.1f)
            .placeholder(R.drawable.bg_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(itemView.findViewById<ImageView>(R.id.recipeView))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Setting null when there is no image clears an overlay left by a previously bound
            // item on this recycled view.
            itemView.findViewById<ImageView>(R.id.recipeView)?.foreground =
                if (item.images.firstOrNull() == null) null else ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.recipes_foreground_recipe_image
                )
        }
    }
}
