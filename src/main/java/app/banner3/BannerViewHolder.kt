/*
 * Holds one carousel card and fills its title and image from a CarouselItem.
 */
package app.banner3

import carousel.CarouselItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.carousel.RecipeCard

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast requires itemView to be a RecipeCard.
     */
    fun bind(item: CarouselItem) = (itemView as RecipeCard).let {
        it.title = item.name
        it.srcUrl = item.imageUrl
    }
}
