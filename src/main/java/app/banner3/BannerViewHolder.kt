package app.banner3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.carousel.RecipeCard

class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The cast requires every holder to wrap a RecipeCard view.
     */
    fun bind(item: BannerItem) = (itemView as RecipeCard).let {
        it.title = item.title
        it.srcUrl = item.imageUrl
    }
}
