/*
 * Binds a kit row with its name, a per-meal line built from the day price, the price and a buy
 * button that reports sku, policy and availability to the ActionListener.
 */
package catalog

import android.annotation.SuppressLint
import app.base2.BaseViewHolder
import app.binding.ItemKitsBinding
import app.ui.action.ActionListener
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import app.core.ext.formatCurrency

class BuyProductRowHolder(private val binding: ItemKitsBinding, private val buyItemListener: ActionListener) :
    BaseViewHolder<ProductItem>(binding.root) {
    @SuppressLint("SetTextI18n")
    override fun bind(item: ProductItem) {
        binding.title.text = item.name
        // getString already puts the formatted pricePerDay into the resource template. When
        // pricePerDay is null, formatCurrency is skipped and null is passed instead.
        binding.description.text =
            String.format(itemView.context.getString(R.string.value_for_meal, item.pricePerDay?.formatCurrency()))
        binding.purchaseValue.setValue(item.price)
        binding.abBuy.observeClick {
            buyItemListener.onAction(binding.abBuy, item.sku, item.policy, item.isAvailable)
        }
    }
}
