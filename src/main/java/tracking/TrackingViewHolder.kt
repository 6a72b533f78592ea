/*
 * Fills one timeline row: its text, an incoming line, a two-part outgoing line and a dot. The
 * first and last flags choose line visibility, and colors are applied only to tracked items, as
 * canceled or active. A holder is reused for other positions, so each visibility is set in both
 * branches.
 */
package tracking

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemTrackingBinding
import res.ColorIds
import res.DrawableIds

class TrackingViewHolder(
    private val binding: ItemTrackingBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindItem(item: TrackingItem) {

        binding.infoText.text = item.info

        // INVISIBLE keeps the incoming line's space, so the row layout matches rows with a line.
        if (item.isFistItem) {
            binding.lineIn.visibility = View.INVISIBLE
        } else {
            binding.lineIn.visibility = View.VISIBLE
        }

        // GONE removes both outgoing parts and their space on the final step.
        if (item.isLastItem) {
            binding.lineOut.visibility = View.GONE
            binding.lineOutEnd.visibility = View.GONE
        } else {
            binding.lineOut.visibility = View.VISIBLE
            binding.lineOutEnd.visibility = View.VISIBLE
        }

        // Untracked items keep the default colors
        if (!item.untracked) {
            val context = itemView.context
            // Canceled outranks the other flags; isCompleted and isCurrent are never read, so any
            // tracked, non-canceled item gets the active colors.
            if (item.isCanceled) {
                val color = ContextCompat.getColor(context, ColorIds.trackingCanceled)
                binding.infoText.setTextColor(color)

                // The color resource is loaded as a drawable so it can serve as a view background.
                val colorInOut = ContextCompat.getDrawable(context, ColorIds.trackingCanceled)
                binding.lineIn.background = colorInOut

                val colorDot = ContextCompat.getDrawable(context, DrawableIds.dotCanceled)
                binding.dot.background = colorDot
                binding.lineOut.background = ContextCompat.getDrawable(context, ColorIds.trackingCanceled)
                binding.lineOutEnd.background = ContextCompat.getDrawable(context, ColorIds.trackingCanceled)
            } else {
                val color = ContextCompat.getColor(context, ColorIds.trackingActive)
                binding.infoText.setTextColor(color)

                val colorInOut = ContextCompat.getDrawable(context, ColorIds.trackingActive)
                binding.lineIn.background = colorInOut

                val colorDot = ContextCompat.getDrawable(context, DrawableIds.dotActive)
                binding.dot.background = colorDot
                binding.lineOut.background = ContextCompat.getDrawable(context, ColorIds.trackingActive)
                binding.lineOutEnd.background = ContextCompat.getDrawable(context, ColorIds.trackingActive)
            }
        }
    }
}
