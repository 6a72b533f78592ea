/*
 * Binds one Occasions to a row: raises the card, loads the image with Picasso center-cropped, and
 * forwards taps to the callback.
 */
package app.ui.home

import android.os.Build
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import com.squareup.picasso.Picasso
import com.ellaria.easypay.features.search.model.Occasions

class OccasionViewHolder(
    view: View,
    val callback: (Occasions) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bind(item: Occasions) {

        // setElevation exists on View only from API 21, so older devices keep a flat row.
        if (Build.VERSION.SDK_INT >= 21)
            itemView.setElevation(15f)

        Picasso.get()
            .load(item.image)
            .into(
                itemView.findViewById<ImageView>(ViewIds.occasionImage)
            )

        // The scale type is set on the same image view after the load is queued, so the image is
        // center-cropped when it arrives.
        itemView.findViewById<ImageView>(ViewIds.occasionImage)
            .scaleType = ImageView.ScaleType.CENTER_CROP

        itemView.setOnClickListener {
            onItemClicked(this, item, it)
        }

    }

    // Callback
    private val onItemClicked: (OccasionViewHolder, Occasions, View) -> Unit =
        { _, occasion, _ ->
            callback(occasion)
        }

}
