/*
 * Binds one Products to a catalog row: promo stamp, name, price, measure unit, first image and
 * availability styling. A row tap goes to callback; the buy button swaps itself for a progress
 * spinner and passes the product and this holder to addCallback, so the caller can later call
 * hideProgress or resetBuyButton to bring the button back.
 */
package app.ui.home

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewIds
import app.extensions.PriceFormatter
import app.util.ViewVisibilityUtils
import com.squareup.picasso.Picasso
import com.ellaria.easypay.features.search.model.Products

class ProductViewHolder(
    view: View,
    val callback: (Products) -> Unit,
    val addCallback: (Products, ProductViewHolder) -> Unit
) : RecyclerView.ViewHolder(view) {

    fun bind(item: Products) {
        with(itemView) {

            // The stamp flag is shown with its text only when a stamp exists, and hidden otherwise
            // so a recycled row does not keep an old one.
            if (item.stamp != null) {
                ViewVisibilityUtils.show(findViewById<AppCompatTextView>(ViewIds.flagPromotionalProduct))
                findViewById<AppCompatTextView>(ViewIds.flagPromotionalProduct).text = item.stamp
            } else {
                ViewVisibilityUtils.hide(findViewById<AppCompatTextView>(ViewIds.flagPromotionalProduct))
            }

            findViewById<AppCompatTextView>(ViewIds.productName).text = item.name
            findViewById<AppCompatTextView>(ViewIds.productPrice).text =
                PriceFormatter.format((item.price * 100).toLong())
            findViewById<AppCompatTextView>(ViewIds.productMeasureUnit).text = item.measureUnit

            setOnClickListener { onItemClicked(this@ProductViewHolder, item, it) }

            // Only the first image is loaded, so images must hold at least one entry.
            Picasso.get().load(item.images[0]).also {
                it.into(itemView.findViewById<AppCompatImageView>(ViewIds.productImage))
            }

            findViewById<RelativeLayout>(ViewIds.btn_buy).setOnClickListener {
                onAddToCartClicked(this@ProductViewHolder, item, it)
            }

            // An unavailable product shows the overlay, disables the buy button and dims button
            // and image to half opacity; an available one restores full opacity.
            findViewById<ConstraintLayout>(ViewIds.cl_unavailable)
                .setVisibility(if (item.isAvailable) View.GONE else View.VISIBLE)

            findViewById<RelativeLayout>(ViewIds.btn_buy)
                .setEnabled(item.isAvailable)
            findViewById<RelativeLayout>(ViewIds.btn_buy)
                .alpha = if (item.isAvailable) 1f else 0.5f
            findViewById<AppCompatImageView>(ViewIds.productImage)
                .alpha = if (item.isAvailable) 1f else 0.5f
        }
    }

    private val onItemClicked: (ProductViewHolder, Products, View) -> Unit =
        { _, product, _ -> callback(product) }

    /**
     * The button turns invisible before addCallback runs, so it cannot be tapped again until
     * hideProgress or resetBuyButton restores it.
     */
    private val onAddToCartClicked: (ProductViewHolder, Products, View) -> Unit =
        { holder, product, _ ->

            holder.itemView
                .findViewById<RelativeLayout>(ViewIds.btn_buy)
                .visibility = View.INVISIBLE

            holder.itemView
                .findViewById<ProgressBar>(ViewIds.pb_loading)
                .visibility = View.VISIBLE

            addCallback(product, holder)
        }

    fun hideProgress() {
        val progress = itemView
            .findViewById<ProgressBar>(ViewIds.pb_loading)

        // The button is restored only if the spinner is showing, so calling this on an idle row
        // changes nothing.
        if (progress.visibility == View.VISIBLE) {
            progress.visibility = View.GONE

            itemView
                .findViewById<RelativeLayout>(ViewIds.btn_buy)
                .visibility = View.VISIBLE
        }
    }

    fun resetBuyButton() {
        val progress = itemView
            .findViewById<ProgressBar>(ViewIds.pb_loading)

        if (progress.visibility == View.VISIBLE) {
            progress.visibility = View.GONE

            itemView
                .findViewById<RelativeLayout>(ViewIds.btn_buy)
                .visibility = View.VISIBLE
        }
    }

}
