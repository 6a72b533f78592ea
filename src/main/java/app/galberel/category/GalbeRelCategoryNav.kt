package app.galberel.category

import com.ellaria.mercadocarne.client.features.galberel.categories.ui.GalbeRelCategoryFragment
import app.product.ProductAction
import deeplink.DeepLinkFactory

// Registers the zip code flow: a result resets the product state, a cancel leaves the screen.
fun GalbeRelCategoryFragment.setupZipCodeFlow() {
    // ZipCodeProvider supplies the key of this result flow.
    DeepLinkFactory.Navigator.forResult(ZipCodeProvider)
        .withContext { requireContext() }
        .onResult{viewModel.dispatch(ProductAction.Idle)}
        .onCancel{activity?.onBackPressed()}
}
