/*
 * Builds the NavDirections that the history list navigates with. The cart action carries no
 * arguments. The product-detail action packs the product id and the optional item into a new
 * Bundle each time its arguments are read. The constructor is private, so callers use only the
 * companion's builders.
 */
package app.history.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

/**
 * The directions of historyFragment's actions in res/navigation/main_navigation.xml, in the shape
 * Safe Args gives them.
 */
class HistoriesListFragmentDirections private constructor() {

    private data class ToProductDetailActivity(
        val id: String,
        val item: ProductItem?,
    ) : NavDirections {
        override val actionId: Int = R.id.toProductDetailActivity

        override val arguments: Bundle
            get() = Bundle().apply {
                // These keys must match the argument names declared for the destination in the
                // navigation graph, or the destination will not find its values.
                putString("id", id)
                putParcelable("item", item)
            }
    }

    companion object {
        fun toCartNavigation(): NavDirections = ActionOnlyNavDirections(R.id.toCartNavigation)

        fun toProductDetailActivity(id: String, item: ProductItem?): NavDirections =
            ToProductDetailActivity(id, item)
    }
}
