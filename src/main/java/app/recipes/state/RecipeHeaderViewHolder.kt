/*
 * Binds a RecipeHeader by loading its drawable into the recipeView image with Glide, using
 * DiskCacheStrategy.ALL so both the source data and the transformed result are cached on disk.
 */
package app.recipes.state

import android.view.View
import android.widget.ImageView
import app.base2.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeHeader

class RecipeHeaderViewHolder(itemView: View) : BaseViewHolder<RecipeHeader>(itemView) {
    override fun bind(item: RecipeHeader) {
        Glide.with(itemView)
            .load(item.drawable)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(itemView.findViewById<ImageView>(R.id.recipeView))
    }
}
