/*
 * Navigation helpers on NewProductsFragment. Two of them open a bottom-sheet filter picker, and
 * the others route through DeepLinkFactory. The pickers show a dialog built by DialogFactory, then
 * close it and forward the chosen FilterItem, which may be null, to the caller's callback.
 */
package app.products.ui

import android.os.Bundle
import app.actions.Action
import app.dialog3.DialogFactory
import app.filter.FilterSortFragment
import com.ellaria.mercadocarne.client.features.categories.products.ui.NewProductsFragment
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import deeplink.DeepLinkFactory
import filter.FilterFragment
import filter.FilterItem

/**
 * The filters are copied into an ArrayList because putParcelableArrayList requires that type; the
 * title travels under EXTRA_TITLE.
 */
fun NewProductsFragment.showFilters(title: String, filters: List<FilterItem>, callback: (FilterItem?) -> Unit) {
    val bottomSheetFragment = FilterFragment()
    val bundle = Bundle().apply {
        putParcelableArrayList("EXTRA_FILTERS", ArrayList(filters))
        putString("EXTRA_TITLE", title)
    }
    bottomSheetFragment.arguments = bundle

    val dialog = DialogFactory.createFragmentDialog(bottomSheetFragment)
    val dialog2 = dialog.show(parentFragmentManager)
    // The listener is set after show, and it dismisses the dialog before invoking the callback, so
    // the callback runs with the sheet already closing.
    bottomSheetFragment.setListener(object : FilterFragment.OnFilterSelectedListener {
        override fun onFilterSelected(filter: FilterItem?) {
            dialog2.dismiss()
            callback(filter)
        }
    })
}

fun NewProductsFragment.openProduct(item: ProductItem) {
    // The product route is built lazily from the item's sku, for example "product/123", and opened
    // using the fragment's context.
    DeepLinkFactory.Navigator.route(uri = {"product/${item.sku}"} ).open { context }
}

/**
 * This works like showFilters, but it opens FilterSortFragment and passes only the currently
 * selected filter.
 */
fun NewProductsFragment.showSelectedFilter(selectedFilter: String, callback: (FilterItem?) -> Unit) {
    val bottomSheetFragment = FilterSortFragment()
    val bundle = Bundle().apply {
        putString("EXTRA_SELECTED_FILTER", selectedFilter)
    }
    bottomSheetFragment.arguments = bundle

    val dialog = DialogFactory.createFragmentDialog(bottomSheetFragment)
    val dialog2 = dialog.show(parentFragmentManager)
    bottomSheetFragment.setListener(object : FilterFragment.OnFilterSelectedListener {
        override fun onFilterSelected(filter: FilterItem?) {
            dialog2.dismiss()
            callback(filter)
        }
    })
}

/**
 * It routes with ZipcodeSupplier as the uri. A result re-dispatches Action.Initial to reload the
 * screen, and a cancel leaves the screen through onBackPressed.
 */
fun NewProductsFragment.requestZipcode() {
    DeepLinkFactory.Navigator.route(uri = ZipcodeSupplier)
        .open { context }
        .onResult {
            viewModel.dispatch(Action.Initial)
        }
        .onCancel {
            activity?.onBackPressed()
        }
}
