/*
 * Shows a replaceable list of TopBanner items: assigning banners redraws every row, and each
 * nested TopBannerViewHolder loads its banner image with Picasso and reports taps through the
 * callback passed down from the adapter.
 */
package app.ui.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.LayoutIds
import app.core.ViewIds
import com.squareup.picasso.Picasso
import com.ellaria.mercadocarne.core.models.responses.TopBanner

class TopBannerAdapter(
    private val callback: (TopBanner) -> Unit
) : RecyclerView.Adapter<TopBannerAdapter.TopBannerViewHolder>() {

    /**
     * Empty until assigned; each assignment notifies a full data change, so rows are rebound
     * without per-item animations.
     */
    var banners: List<TopBanner> =
        emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): TopBannerViewHolder {

        return TopBannerViewHolder(
            LayoutInflater
                .from(parent.context)
                .inflate(
                    LayoutIds.topBannerItem,
                    parent,
                    false
                ),
            callback
        )
    }

    override fun onBindViewHolder(
        holder: TopBannerViewHolder,
        position: Int
    ) {
        holder.bind(banners[position])
    }

    override fun getItemCount() =
        banners.size

    /**
     * Nested but not inner, so it holds no adapter reference and gets the callback through its
     * constructor.
     */
    class TopBannerViewHolder(
        view: View,
        val callback: (TopBanner) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        fun bind(item: TopBanner) {

            Picasso.get()
                .load(item.image)
                .into(
                    itemView.findViewById<AppCompatImageView>(
                        ViewIds.bannerImage
                    )
                )

            // A new listener replaces the previous one on each bind, so taps always report the
            // banner last bound to this row.
            itemView.setOnClickListener {
                onItemClicked(
                    this,
                    item,
                    it
                )
            }

        }

        /**
         * Forwards only the banner; the holder and view arguments are ignored.
         */
        private val onItemClicked:
                (TopBannerViewHolder, TopBanner, View) -> Unit =
            { _, banner, _ ->
                callback(banner)
            }

    }

}
