/*
 * Shows the price details of a scanned product at one store and lets the user scan another product
 * to refresh the screen. onViewReady reads the required item and store extras into lateinit
 * fields, and those fields must be set before bindViews runs, or reading them throws. bindViews
 * fills in the store and product text, wires the scan button and picks kilogram or unit labels. A
 * scan result replaces barCodeItem and runs bindViews again on the same binding.
 */
package com.ellaria.mercadocarne.client.features.pricerequest

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.base2.BaseBindingFragment
import app.core.ext.formatCurrency
import app.binding.ProductPriceBinding
import app.format2.format
import app.mapper.toAddress
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.scanner.model.BarCodeItem
import com.ellaria.mercadocarne.client.features.stores.list.model.StoreItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import deeplink.DeepLinkFactory

class PriceRequestFragment : BaseBindingFragment<ProductPriceBinding>() {
    private lateinit var barCodeItem: BarCodeItem
    private lateinit var storeItem: StoreItem
    private val binding get() = getBinding()
    override fun bindViews(binding: ProductPriceBinding) {
        setupActionBar(binding.toolbar)
        bindStoreInfo()
        bindBarCodeItem()
        setupScanButton(binding.abScan)
        // The label set depends only on whether expirationDate is present, not on the weight or
        // price values.
        if (barCodeItem.expirationDate != null) {
            setKgTexts()
        } else {
            setUnitTexts()
        }
    }

    private fun setupScanButton(binding: ActionButton) {
        binding.setOnClickListener {
            launchScanner()
            binding.playAnimation()
        }
    }

    // Shrinks the first two characters of the price text.
    private fun formatPrice(price: String): SpannableString {
        val builder = StringBuilder(price)
        val spannableString = SpannableString(builder.toString())
        if (price.isNotEmpty()) {
            // The span covers indices 0 to 2, so any non-empty price text must be at least two
            // characters long.
            spannableString.setSpan(RelativeSizeSpan(0.4f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannableString
    }

    private fun bindBarCodeItem() {
        with(binding) {
            tvProductName.text = barCodeItem.product.name
            // A null price shows the not_defined string; otherwise the price is converted to
            // Double, formatted as currency and then shrunk by formatPrice.
            tvProductPrice.text = barCodeItem.price?.let { formatPrice(it.toDouble().formatCurrency()) } ?: getString(R.string.not_defined)
            tvWeight.text = barCodeItem.weight ?: getString(R.string.not_defined)
            tvPrice.text = barCodeItem.product.price
            tvExpirationDate.text = barCodeItem.expirationDate ?: getString(R.string.not_defined)
        }
    }

    private fun bindStoreInfo() {
        with(binding) {
            val address = storeItem.toAddress()
            tvStoreName.text = storeItem.name
            tvStoreAddress.text = address.format()
        }
    }

    private fun setupActionBar(toolbar: Toolbar) {
        activityContract?.setupToolbar(toolbar, true)
        (activityContract as AppCompatActivity).supportActionBar?.title = ""
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ProductPriceBinding {
        return ProductPriceBinding.inflate(inflater, container, false)
    }

    override fun onViewReady() {
        // The "barCodeItem" key matches the key that launchScanner reads from the scan result
        // bundle.
        this.barCodeItem = getRequiredExtra("barCodeItem")
        this.storeItem = getRequiredExtra("store")
    }

    // Opens the product scanner for the current store and rebinds the screen with the scanned item.
    private fun launchScanner() {
        DeepLinkFactory.Navigator
                .withPath(
                        ScanProductPath
                )
                .withExtras {
                    Bundle().apply {
                        // The store code is passed as a string under the "idStore" key.
                        putString("idStore", storeItem.code.toString())
                    }
                }
                .withContext { context }
                .launch { bundle: Bundle ->
                    bundle.getParcelable<BarCodeItem>("barCodeItem")?.let {
                        barCodeItem = it
                        // Rebinding sets the scan button's click listener again and picks the kg
                        // or unit labels again for the new item.
                        bindViews(binding)
                    }
                }
    }

    private fun setUnitTexts() {
        binding.apply {
            tvTag.text = getString(R.string.un_tag_price_product)
            tvWeightLabel.text = getString(R.string.un_weight_detail)
            tvPriceLabel.text = getString(R.string.un_price_detail)
        }
    }

    private fun setKgTexts() {
        binding.apply {
            tvTag.text = getString(R.string.kg_tag_price_product)
            tvWeightLabel.text = getString(R.string.kg_weight_detail)
            tvPriceLabel.text = getString(R.string.kg_price_detail)
        }
    }

    companion object
}
