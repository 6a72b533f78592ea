/*
 * Binds one SwCategories to a subcategory row: loads or clears its image, writes its name and
 * reports taps to the callback.
 */
package app.ui.home

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import com.squareup.picasso.Picasso
import com.ellaria.easypay.features.search.model.SwCategories

class SubcategoryViewHolder(
    view: View,
    val callback: (SwCategories) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bind(category: SwCategories) {

        // With a null or empty image, the image is cleared in a recycled row. The name and
        // click listener are still set.
        if (!category.image.isNullOrEmpty()) {

            Picasso.get()
                .load(category.image)
                .into(itemView.findViewById<AppCompatImageView>(ViewIds.categoryImage))

        } else {
            val imageView = itemView.findViewById<AppCompatImageView>(ViewIds.categoryImage)
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
        }

        // Unlike CategoryViewHolder, every subcategory gets a name and a click listener, whatever
        // its image.
        itemView.findViewById<AppCompatTextView>(ViewIds.categoryName).text = category.name

        itemView.setOnClickListener {
            onItemClicked(this, category, it)
        }

    }

    /**
     * Only the category captured at bind time reaches the callback; the holder and clicked view
     * are dropped.
     */
    private val onItemClicked: (SubcategoryViewHolder, SwCategories, View) -> Unit =
        { _, category, _ ->
            callback(category)
        }
}
