/*
 * Binds a RecipeCategoryItem to its row: a Picasso image in ivRecipe, the name in tvTitle, and a
 * row-wide click that passes the item back.
 */
package app.home.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.responses.RecipeCategoryItem

class RecipeCategoryViewHolder(
    view: View,
    val onClick: (RecipeCategoryItem) -> Unit
) : RecyclerView.ViewHolder(view) {
    fun bind(item: RecipeCategoryItem) {
        with(itemView) {

            Picasso.get()
                .load(item.image)
                .into(findViewById<ImageView>(R.id.ivRecipe))


            findViewById<TextView>(R.id.tvTitle)?.text = item.name

            // The listener is replaced on every bind, so a recycled row always reports its current
            // item rather than an earlier one.
            setOnClickListener {
                onClick(item)
            }
        }
    }
}
