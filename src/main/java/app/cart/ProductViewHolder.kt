/*
 * Binds one cart row: name, price, an optional variable-weight tag, a rounded image and a quantity
 * counter. Unavailable items are drawn at half opacity with an overlay shown, the counter disabled
 * and showing zero. Counter taps and tag taps are forwarded to a ProductActionListener, keyed by
 * product id.
 */
package app.cart

import android.view.View
import androidx.core.view.isVisible
import app.base2.BaseViewHolder
import app.binding.ItemCartBinding
import app.core.ext.formatCurrencySpanned
import app.util.DensityUtils
import cart.CartProductItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.widgets.counter.QuantityItemView

class ProductViewHolder(
    private val binding: ItemCartBinding,
    private val listener: ProductActionListener
) : BaseViewHolder<CartProductItem>(binding.root) {

    override fun bind(item: CartProductItem) {
        // One alpha value is shared by the name, price and image so they dim together.
        val alpha = if (item.isAvailable) 1f else 0.5f
        binding.clUnavailable.isVisible = !item.isAvailable
        with(binding.tvProduct) {
            text = item.productName
            this.alpha = alpha
        }
        with(binding.tvPrice) {
            // The price is divided by 100.0 before formatting, e.g. 1990 becomes 19.9.
            text = (item.price / 100.0).formatCurrencySpanned()
            this.alpha = alpha
        }
        with(binding.tvLabelTag) {
            isVisible = item.isVariableWeight
            setOnClickListener(::onInfoViewClicked)
        }
        with(binding.ivProduct) {
            this.alpha = alpha
            Glide.with(this)
                .load(item.imageUrl)
                .thumbnail(0.1f)
                .placeholder(R.drawable.bg_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(
                    RequestOptions().transform(
                        CenterCrop(),
                        RoundedCorners(DensityUtils.dpToPx(12, binding.root.context))
                    )
                )
                .into(this)
        }
        with(binding.cvCounter) {
            isEnabled = item.isAvailable
            // An unavailable item shows 0 whatever quantity it holds.
            count = if (item.isAvailable) item.quantity else 0
            // A new listener is set on each bind, so a reused holder reports the product id of the
            // item it now shows.
            setListener(object : QuantityItemView.OnQuantityChangeListener {
                override fun onDecrease() {
                    // A decrease is reported as a removal of the product, with no new quantity.
                    this@ProductViewHolder.listener.onItemRemoved(item.productId)
                }

                override fun onIncrease() {
                    // count here is the counter view's value, read when the tap happens.
                    this@ProductViewHolder.listener.onQuantityChanged(item.productId, count)
                }
            })
        }
    }

    private fun onInfoViewClicked(v: View) {
        listener.onInfoClicked()
    }

    interface ProductActionListener {
        fun onQuantityChanged(productId: String, quantity: Int)
        fun onItemRemoved(productId: String)
        fun onInfoClicked()
    }
}
