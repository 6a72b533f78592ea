/*
 * Binds one StoreItem into the item_store layout, filling name, city, address and formatted
 * distance. Each view gets a transition name built from the store's coordinates, so stores at
 * identical coordinates share names. The distance and navigate cards are hidden when either
 * coordinate is exactly 0.0 or distance is null. Otherwise, tapping navigate fires an ACTION_VIEW
 * intent on a geo: URI. Every lookup is null-safe, so a missing view is skipped.
 */
package stores

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import app.base2.BaseViewHolder
import app.format.formatDistance
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem

class StoreViewHolder(itemView: View) : BaseViewHolder<StoreItem>(itemView) {

    /**
     * The coordinates serve as both centre and query, with the name as label, e.g. -23.5, -46.6
     * gives "geo:-23.5,-46.6?q=-23.5,-46.6 (Acme - name)".
     */
    private fun openMaps(
        cardView: CardView,
        item: StoreItem,
        detailsView: View,
    ) = ContextCompat.startActivity(
        cardView.context, Intent(
            Intent.ACTION_VIEW,
            Uri.parse("geo:${item.latitude},${item.longitude}?q=${item.latitude},${item.longitude} (Acme - ${item.name})")
        ), Bundle()
    )

    override fun bind(item: StoreItem) = with(itemView) {
        findViewById<CardView>(R.id.storeCardView)?.transitionName =
            "store_card_${item.latitude}_${item.longitude}"

        findViewById<TextView>(R.id.nameView)?.run {
            text = item.name
            transitionName = "store_name_${item.latitude}_${item.longitude}"
        }

        findViewById<TextView>(R.id.cityView)?.run {
            text = item.city
            transitionName = "store_city_${item.latitude}_${item.longitude}"
        }

        findViewById<TextView>(R.id.addressView)?.run {
            text = item.address
            transitionName = "store_address_${item.latitude}_${item.longitude}"
        }

        findViewById<CardView>(R.id.distanceViewGroup)?.run {
            // Latitude 0.0 hides the card even when a distance is present.
            visibility =
                if (item.latitude == 0.0 || item.longitude == 0.0 || item.distance == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            transitionName = "store_distance_${item.latitude}_${item.longitude}"
        }

        findViewById<TextView>(R.id.distanceView)?.run {
            // A null distance sets null text, clearing what a recycled view showed.
            text = item.distance?.let(::formatDistance)
        }

        findViewById<CardView>(R.id.navigateViewGroup)?.run {
            transitionName = "store_navigate_${item.latitude}_${item.longitude}"

            visibility =
                if (item.latitude == 0.0 || item.longitude == 0.0 || item.distance == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

            setOnClickListener { view -> openMaps(this, item, view) }
        }

        // Makes with() yield Unit, matching bind's return type instead of the last run result.
        Unit
    }
}
