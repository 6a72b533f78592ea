/*
 * Opens deep-link routes from the GalbeRel fragment through DeepLinkFactory's builder: pick a
 * route object, optionally attach a Bundle, supply the fragment's context lazily and register the
 * outcomes. Each call resets the view model with ProductAction.Reset on success. On cancel it
 * sends a back press to the activity, which is skipped when activity is null.
 */
package galberel

import android.os.Bundle
import app.products.action.ProductAction
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.client.features.galberel.main.ui.GalbeRelMainFragment
import deeplink.DeepLinkFactory

fun GalbeRelMainFragment.navigateGalbeRelToAllProducts(linkId: String, title: String, type: String) {
    DeepLinkFactory.open(CategoryRoute)
        .args {
            Bundle().apply {
                putString("linkId", linkId)
                putString("name", title)
                putString("type", type)
            }
        }
        .context { this@navigateGalbeRelToAllProducts.context }
        .onSuccess { viewModel.dispatch(ProductAction.Reset) }
        .onCancel { activity?.onBackPressed() }
}

fun GalbeRelMainFragment.navigateGalbeRelToKit(kit: ProductItem) {
    DeepLinkFactory.open(KitRoute)
        .args {
            Bundle().apply {
                // The kit is passed whole under EXTRA_KIT, which requires ProductItem to be
                // Parcelable.
                putParcelable("EXTRA_KIT", kit)
            }
        }
        .context { this@navigateGalbeRelToKit.context }
        .onSuccess { viewModel.dispatch(ProductAction.Reset) }
        .onCancel { activity?.onBackPressed() }
}

fun GalbeRelMainFragment.navigateToZipCode() {
    DeepLinkFactory.open(ZipCodeKey)
        .context { this@navigateToZipCode.context }
        .onSuccess { viewModel.dispatch(ProductAction.Reset) }
        .onCancel { activity?.onBackPressed() }
}
