/*
 * Helpers on ResultFragment that open a product's page or warn that a product is unavailable.
 */
package app.product.results

import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.client.features.result.ResultFragment

import app.dialog3.DialogFactory
import deeplink.DeepLinkFactory

/**
 * Builds the deep link path from the item's sku, for example "/product/123", and opens it with the
 * fragment's context.
 */
fun ResultFragment.openProductPage(item: ProductItem) {
    DeepLinkFactory
        .fromPath { "/product/${item.sku}" }
        .open { context }
}

/**
 * The alert's only button dismisses it, and the alert is shown through the parent fragment
 * manager.
 */
fun ResultFragment.showUnavailableDialog() {
    DialogFactory
        .createAlert(
            title = getString(R.string.product_unavailable),
            message = getString(R.string.out_of_stock)
        )
        .withPrimaryButton(getString(R.string.btn_got_it)) { it.dismiss() }
        .show(parentFragmentManager)
}
