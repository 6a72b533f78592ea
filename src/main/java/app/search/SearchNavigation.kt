/*
 * Fragment extensions navigate by deep-link paths to category, search and zip-code screens; the
 * zip-code request hands its result or a cancellation to callbacks.
 */
package app.search

import android.net.Uri
import com.ellaria.mercadocarne.client.features.search.ui.SearchFragment
import deeplink.DeepLinkFactory

fun SearchFragment.openCategory(id: String) {
    DeepLinkFactory.Navigator.fromPath { "category/$id/products" }
        .navigate { requireContext() }
}

fun SearchFragment.searchTerm(term: String, zipCode: String) {
    // Only the term is URI-encoded; zipCode goes into the query unchanged.
    DeepLinkFactory.Navigator.fromPath { "search/${Uri.encode(term)}?zipCode=$zipCode" }
        .navigate { requireContext() }
}

fun SearchFragment.requestZipCode(
    onResult: (String) -> Unit,
    onCancel: () -> Unit
) {
    DeepLinkFactory.Navigator.fromPath { "zipcode" }
        .navigate { requireContext() }
        .forResult {
            // A missing EXTRA_ZIPCODE reaches onResult as an empty string.
            onResult(it.getString("EXTRA_ZIPCODE").orEmpty())
        }
        .onCancel {
            onCancel()
        }
}
