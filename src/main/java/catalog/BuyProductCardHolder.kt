/*
 * Fills one card from a ProductItem with the first image, an optional stamp flag, the name, the
 * unit and the price. The buy button forwards the item's sku, policy and availability to the
 * shared ActionListener.
 */
package catalog

import app.base2.BaseViewHolder
import app.binding.ItemBestSellerBinding
import app.extensions.hide
import app.extensions.show
import app.ui.action.ActionListener
import com.bumptech.glide.Glide
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

class BuyProductCardHolder(
    private val binding: ItemBestSellerBinding,
    private val buyItemListener: ActionListener
) :
    BaseViewHolder<ProductItem>(binding.root) {
    override fun bind(item: ProductItem) {
        // firstOrNull gives null for an empty images list instead of throwing.
        Glide.with(binding.ivImage)
            .load(item.images.firstOrNull())
            .into(binding.ivImage)
        // Hides the flag for both null and empty stamps. The show branch is needed because a
        // recycled card may have been hidden on an earlier bind.
        if (item.stamp.isNullOrEmpty()) {
            binding.flagPromotionalProduct.hide()
        } else {
            binding.flagPromotionalProduct.show()
            binding.flagPromotionalProduct.text = item.stamp
        }

        binding.tvTitle.text = item.name
        binding.purchaseValue.setTitle(item.measureUnit)
        binding.purchaseValue.setValue(item.price)
        // Registered again on every bind so the lambda captures the item now shown, not the one a
        // recycled card held before.
        binding.abBuy.observeClick {
            buyItemListener.onAction(binding.abBuy, item.sku, item.policy, item.isAvailable)
        }
    }
}
