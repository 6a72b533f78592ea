/*
 * Binds a RecipeItem to a highlight card by loading its first image, showing its name, wiring the
 * row click to the callback, and running fadeIn on the tvCheckRecipe label.
 */
package app.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem
import app.extensions.fadeIn

class RecipeHighlightViewHolder(
    view: View,
    val onClick: (RecipeItem) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bind(item: RecipeItem) {
        with(itemView) {
            // This requires a non-empty images list; an empty list throws
            // IndexOutOfBoundsException during bind.
            Picasso.get()
                .load(item.images[0])
                .into(findViewById<ImageView>(R.id.ivRecipe))


            findViewById<TextView>(R.id.tvRecipeDesc)?.text = item.name

            setOnClickListener {
                onClick(item)
            }

            // It runs on every bind, including rebinds of recycled rows, and does nothing if the
            // view is absent.
            findViewById<TextView>(R.id.tvCheckRecipe)?.fadeIn(200L)
        }
    }
}
