/*
 * Loads a PagerCardItem's image into the holder's view with Glide and shows a placeholder while it
 * loads.
 */
package app.ui.gallery

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.pager.PagerCardItem
import com.bumptech.glide.Glide
import rj.DrawableIds

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun bind(item: PagerCardItem) {
        // Works only with views built by ImageAdapter. Any other kind of view throws
        // ClassCastException here.
        val imageView = itemView as ImageView
        Glide.with(imageView)
            .load(item.image)
            .placeholder(DrawableIds.image_placeholder) // opcional
            .into(imageView)
    }
}
