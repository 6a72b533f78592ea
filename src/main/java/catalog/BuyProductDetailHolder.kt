/*
 * Binds a product row from a ProductItem. It sets the stamp flag, name and unit, then a price
 * whose first two characters are drawn smaller. A buy button reports sku, policy and availability
 * to the shared ActionListener. Glide then loads the first image cropped with rounded corners.
 */
package catalog

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import app.base2.BaseViewHolder
import app.binding.CategoryProductItemBinding
import app.extensions.hide
import app.extensions.show
import app.ui.action.ActionListener
import app.util.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

class BuyProductDetailHolder(
    private val binding: CategoryProductItemBinding,
    private val buyItemListener: ActionListener
) :
    BaseViewHolder<ProductItem>(binding.root) {
    /**
     * Adds no strikethrough. It draws the first two characters at 80% of the text size, so for
     * "AB12" only "AB" shrinks and "12" keeps full size. An empty string is returned as a
     * SpannableString with no span.
     */
    private fun formatStrikePrice(s: String): SpannableString? {
        var s = s
        s += ""
        val strikeThruSpan = SpannableString(s)
        if (s.isNotEmpty()) {
            strikeThruSpan.setSpan(
                RelativeSizeSpan(.8F), 0, 2,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return strikeThruSpan
    }

    override fun bind(item: ProductItem) {
        // Null and empty stamps both hide the flag. The show call restores a flag hidden in a
        // previous bind of a recycled row.
        if (item.stamp.isNullOrEmpty()) {
            binding.flagPromotionalProduct.hide()
        } else {
            binding.flagPromotionalProduct.show()
            binding.flagPromotionalProduct.text = item.stamp
        }
        binding.productNameView.text = item.name
        binding.unitView.text = item.measureUnit
        binding.priceView.text = formatStrikePrice(item.price)
        // Rebinding replaces the lambda so the click always reports the item currently shown.
        binding.abBuy.observeClick {
            buyItemListener.onAction(binding.abBuy, item.sku, item.policy, item.isAvailable)
        }

        // One drawable serves as both placeholder and error image. ALL caches the source and the
        // transformed result on disk. The image is cropped to fill, then its corners are rounded
        // by 8 dp converted to pixels for this context. dontAnimate skips the fade so reused rows
        // swap images at once.
        Glide
            .with(binding.productImage)
            .load(item.images.firstOrNull())
            .dontAnimate()
            .error(R.drawable.bg_placeholder)
            .placeholder(R.drawable.bg_placeholder)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(
                RequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCorners(dpToPx(8, binding.root.context))
                    )
            )
            .into(binding.productImage)
    }
}
