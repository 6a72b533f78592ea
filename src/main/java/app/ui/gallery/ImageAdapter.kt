/*
 * Shows a fixed list of PagerCardItem images in a RecyclerView and reports taps to a listener.
 * Each view is built in code, ImageViewHolder loads its image, and a click passes the tapped item
 * to OnItemClickListener.
 */
package app.ui.gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.pager.PagerCardItem
import rj.DrawableIds

class ImageAdapter(
    private val items: List<PagerCardItem>,
    private val listener: OnItemClickListener
) : RecyclerView.Adapter<ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val imageView = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            background = ContextCompat.getDrawable(context, DrawableIds.image_background)
            // Clips the view to the outline of its background drawable, so any image cut off by
            // CENTER_CROP also takes that drawable's shape.
            clipToOutline = true
        }
        return ImageViewHolder(imageView)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.bind(items[position])
        // The listener is reset on every bind, so a recycled view reports the position it was last
        // bound to.
        holder.itemView.setOnClickListener { handleClick(position, it) }
    }

    private fun handleClick(position: Int, view: View) {
        listener.onItemClick(items[position])
    }
    override fun getItemCount() = items.size

    interface OnItemClickListener {
        fun onItemClick(item: PagerCardItem)
    }
}
