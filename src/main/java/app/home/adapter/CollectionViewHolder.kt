/*
 * Binds one Collection to a list row: it loads the image into recipeView with Picasso, sets the
 * title text, and sends the whole item to the click callback.
 */
package app.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.responses.Collection

class CollectionViewHolder(
    view: View,
    val onClick: (Collection) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bind(item: Collection) {
        with(itemView) {
            // The load runs asynchronously on each bind, so a recycled row can show its old image
            // until the new one arrives.
            Picasso
                .get()
                .load(item.image)
                .into(findViewById<ImageView>(R.id.recipeView))

            findViewById<TextView>(R.id.tvRecipeTitle)?.text = item.name

            setOnClickListener { onClick(item) }
        }
    }
}
