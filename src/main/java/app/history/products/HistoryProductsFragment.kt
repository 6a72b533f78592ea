/*
 * Shows the user's product history as a list and drives it through intents sent to the inherited
 * view model. Setup sends Idle. A user-loaded state then starts a first-page fetch by email, and a
 * zip-plus-SKU result starts a product search. Loaded products refill the items list in place and
 * the list is redrawn. A tap starts a SKU search for that product, and a long press asks whether
 * to buy it again.
 */
package app.history.products

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import app.history.ui.HistoriesListFragment
import app.products.action2.ProductIntent
import app.state4.ViewState
import app.state4.ZipSkuSuccess
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem

class HistoryProductsFragment: HistoriesListFragment(), ProductHistoryAdapter.ProductListener
{
    // Filled only by onProductsLoaded. It is the same list handed to the adapter in createAdapter.
    private val items = mutableListOf<ProductItem>()

    private fun showBuyAgainDialog(item: ProductItem) {
        val title = getString(R.string.title_buy_again_product)
        val description = getString(R.string.buy_again_product)
        // The BuyProduct intent is handed to the dialog, so it is sent only if the user confirms.
        showAddDialog(title, description, ProductIntent.BuyProduct(item))
    }

    override fun setupViews2()
    {
        // Dispara a intenção Idle
        viewModel.dispatch(ProductIntent.Idle)
    }

    override fun createAdapter(): BaseRecyclerAdapter<*, *> =
        ProductHistoryAdapter(items, this)

    override fun renderState(state: ViewState)
    {
        // The base class handles its own states first. The two cases below only chain into further
        // intents.
        super.renderState(state)

        when {
            state is ZipSkuSuccess -> {
                viewModel.dispatch(
                    ProductIntent.ProductSearch(
                        state.zipCode,
                        state.sku
                    )
                )
            }
            // A missing email is sent as an empty string. Page 0 asks for the first page.
            state is ViewState.UserLoaded -> {
                val profile = state.profile
                viewModel.dispatch(
                    ProductIntent.FetchProducts(
                        profile.email ?: "",
                        page = 0
                    )
                )
            }
        }
    }

    override fun onProductsLoaded(products: List<ProductItem>)
    {
        items.clear()
        items.addAll(products)

        // If the view is already gone, rv is null and nothing is notified.
        view?.findViewById<RecyclerView>(R.id.rv_histories).let { rv ->
            rv?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onItemClick(view: View, item: ProductItem)
    {
        viewModel.dispatch(
            ProductIntent.SkuSearch(item.sku)
        )
    }

    override fun onProductLongClick(item: ProductItem)
    {
        showBuyAgainDialog(item)
    }

    override fun setupObservers()
    {
        super.setupObservers()
        // The base observers are set up first, then the shared empty-state views get text and an
        // image specific to products.
        view?.findViewById<TextView>(R.id.tv_empty_description)?.apply {
            this.text = getString(R.string.label_history_empty_products_description)
        }
        view?.findViewById<ImageView>(R.id.iv_empty)?.apply {
            this.setImageResource(R.drawable.ic_empty_product_orders)
        }
    }
}
