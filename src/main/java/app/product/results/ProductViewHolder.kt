/*
 * Fills one result row from a ProductItem. It sets a stamp badge, an unavailable overlay, the name
 * and unit, and a price whose first two characters are drawn smaller. The product image is loaded
 * with Glide, and the action button reports the item's sku, policy and availability to the card
 * click listener.
 */
package app.product.results

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.cards.product.ProductCardView

import app.binding.ItemResultBinding

import app.base2.BaseViewHolder

import app.util.dpToPx

import app.extensions.hide
import app.extensions.show

class ProductViewHolder(
    private val binding: ItemResultBinding,
    private val listener: ProductCardView.ClickListener
) : BaseViewHolder<ProductItem>(binding.root) {

    // Draws the first two characters at 80% size.
    private fun formatPrice(price: String): SpannableString {
        val priceStr = price

        val spannable = SpannableString(priceStr)
        // An empty price is returned unstyled.
        if (priceStr.isNotEmpty()) {

            spannable.setSpan(
                RelativeSizeSpan(0.8f),
                0,
                2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        }

        return spannable
    }

    override fun bind(item: ProductItem): Unit = with(binding) {

        // A null stamp and an empty stamp both hide the badge, and otherwise the badge shows the
        // stamp text.
        if (item.stamp.isNullOrEmpty()) {
            flagPromotionalProduct.hide()
        } else {
            flagPromotionalProduct.show()
            flagPromotionalProduct.text = item.stamp
        }
        // For an available item the overlay group is GONE, so it takes no space in the row.
        groupUnavailable.visibility = if (item.isAvailable) View.GONE else View.VISIBLE
        productNameText.text = item.name
        unitText.text = item.measureUnit
        priceText.text = formatPrice(item.price)
        // The button is registered again on each bind, so a recycled holder reports the item it
        // now shows and not an earlier one.
        actionButton.observeClick(object : ActionButton.ActionListener {
            override fun onAction() {
                listener.onProductClick(item.sku, item.policy, item.isAvailable)
            }
        })
        // When the item has no images, firstOrNull gives null and Glide ends on bg_placeholder.
        Glide.with(productImage)
            .load(item.images.firstOrNull())
            .centerCrop()
            .placeholder(R.drawable.bg_placeholder)
            .error(R.drawable.bg_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(
                RequestOptions().transforms(
                    CenterCrop(),
                    RoundedCorners(8.dpToPx(binding.root.context))
                )
            )
            .into(productImage)

    }
}
