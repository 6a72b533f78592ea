/*
 * Binds one SwCategories to a row by loading its image with Picasso and wiring a click that
 * reports the category to the callback.
 */
package app.ui.home

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import com.squareup.picasso.Picasso
import com.ellaria.easypay.features.search.model.SwCategories

class CategoryViewHolder(
    view: View,
    val callback: (SwCategories) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bind(category: SwCategories) {
        // With a null or empty image, nothing is loaded and the previous image and click
        // listener are cleared for this bind.
        if (category.image.isNullOrEmpty()) {
            val imageView = itemView.findViewById<AppCompatImageView>(ViewIds.categoryImage)
            Picasso.get().cancelRequest(imageView)
            imageView.setImageDrawable(null)
            itemView.setOnClickListener(null)
            return
        }

        // Only rows with an image get a click listener, so image-less categories cannot be tapped.
        Picasso.get()
            .load(category.image)
            .into(itemView.findViewById<AppCompatImageView>(ViewIds.categoryImage))

        itemView.setOnClickListener {
            onItemClicked(this, category, it)
        }
    }

    /**
     * The lambda ignores the holder and view and forwards just the category captured when the
     * listener was set in bind.
     */
    private val onItemClicked: (CategoryViewHolder, SwCategories, View) -> Unit =
        { _, category, _ ->
            callback(category)
        }
}
