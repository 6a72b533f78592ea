/*
 * Runs the paged product list of a GalbeRel category fragment. bindProductList puts a
 * BuyProductAdapter over one file-level product list, empties that list and dispatches a search
 * for the next page on each page request. appendProducts adds fetched items and reports the
 * inserted range, while clearProducts empties the list and resets paging. The list lives at file
 * level, so every fragment instance shares it.
 */
package app.galberel.category

import android.view.View
import app.base2.BaseRecyclerAdapter
import app.product.ProductAction
import catalog.BuyProductAdapter
import com.ellaria.mercadocarne.client.core.view.InfiniteRecyclerView
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.client.features.galberel.categories.ui.GalbeRelCategoryFragment

// Backing list shared by the product adapter.
private val products = mutableListOf<ProductItem>()

fun GalbeRelCategoryFragment.appendProducts(newProducts: List<ProductItem>, infiniteRecyclerView: InfiniteRecyclerView){
    products.addAll(newProducts)
    // Insertion starts at the old size: 10 items plus 5 new gives size 15, so the range starts at
    // 10 with a count of 5.
    infiniteRecyclerView.adapter?.notifyItemRangeInserted(products.size - newProducts.size, newProducts.size)
}

fun GalbeRelCategoryFragment.clearProducts(infiniteRecyclerView: InfiniteRecyclerView){
    // The count is read before clearing, because after clear() the size is zero and the removal
    // notice would cover nothing.
    val removedCount = products.size
    products.clear()
    infiniteRecyclerView.reset()
    infiniteRecyclerView.adapter?.notifyItemRangeRemoved(0, removedCount)
}

private fun GalbeRelCategoryFragment.dispatchSearch(zipCode: String, page: Int){
    viewModel.dispatch(
        ProductAction.Products(
        zipCode = zipCode,
        link = linkId,
        type = type,
        sortBy = "",
        page = page
    ))
}

fun GalbeRelCategoryFragment.bindProductList(infiniteRecyclerView: InfiniteRecyclerView,
                                      onItemTouched: (View, ProductItem) -> Unit){
    infiniteRecyclerView.adapter = BuyProductAdapter(products, this,
        object : BaseRecyclerAdapter.OnItemClickListener<ProductItem> {
            override fun onItemClick(view: View, item: ProductItem) {
                onItemTouched(view, item)
            }
        })

    // Emptying the list right after the adapter is attached drops products left in the shared list
    // by an earlier binding.
    clearProducts(infiniteRecyclerView)
    infiniteRecyclerView.setOnLoadPage {
        // Requests the page after the one the recycler reports, using the fragment's zip code.
        dispatchSearch(zipCode, it + 1)
    }
}
