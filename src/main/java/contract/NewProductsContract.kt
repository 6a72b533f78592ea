package contract

import android.content.Intent
import android.view.View
import app.base2.BaseRecyclerAdapter
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import filter.FilterItem

/** What the category page's product list asks of its screen. */
interface NewProductsContract {

    interface View : BaseRecyclerAdapter.OnItemClickListener<ProductItem> {
        fun onProductClick(view: android.view.View, item: ProductItem)
        fun onBuyClick(view: ActionButton, id: String, quantity: Int, isOrder: Boolean)
        fun onActionCancelled()
        fun onActionResult(intent: Intent, item: FilterItem)

        // A row tapped opens the product.
        override fun onItemClick(view: android.view.View, data: ProductItem) = onProductClick(view, data)
    }
}
