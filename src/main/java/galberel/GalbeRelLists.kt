/*
 * Keeps five top-level lists behind the GalbeRel screen's recycler views, with
 * GalbeRelMainFragment extensions that attach adapters over them and swap their contents. Each
 * bind* call hands one list to a new adapter. The matching update* later changes that same list in
 * place and notifies the adapter it is given, so no adapter is rebuilt on refresh. The lists are
 * top-level, so they outlive any fragment and are shared by every GalbeRelMainFragment instance.
 * An update* also works before its bind*: the list is still filled, and a null adapter just skips
 * notifications.
 */
package galberel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import app.core.ext.formatCurrency
import catalog.BuyProductAdapter
import catalog.BuyProductCardAdapter
import catalog.BuyProductRowAdapter
import catalog.ProductAdapter
import catalog.SubCategoryAdapter
import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductItem
import com.ellaria.mercadocarne.client.features.galberel.main.ui.GalbeRelMainFragment
import com.ellaria.mercadocarne.components.widgets.purchase.PurchaseValueView
import com.ellaria.mercadocarne.core.models.responses.Product
import com.ellaria.mercadocarne.core.models.responses.ProductBuyTogether

// Backing lists shared with the adapters; their contents are replaced on each update.
private val subCategoryList = arrayListOf<SubCategoryItem>()

private val bestSellerList = arrayListOf<ProductItem>()

private val productItems = arrayListOf<ProductItem>()

private val kitList = arrayListOf<ProductItem>()

/**
 * Holds Product models, not ProductItem, to match the Product listener used by bindProducts.
 */
private val productList = arrayListOf<Product>()

fun GalbeRelMainFragment.updateBestSellers(
    bestSellers: List<ProductItem>,
    adapter: RecyclerView.Adapter<*>?,
) {
    // Removal is reported with the old size, so it must come before clear(), after which size
    // would be 0.
    adapter?.notifyItemRangeRemoved(0, bestSellerList.size)
    bestSellerList.clear()
    bestSellerList.addAll(bestSellers)
    // Uses the incoming list's size: replacing 3 best sellers with 5 sends
    // notifyItemRangeRemoved(0, 3) and then notifyItemRangeInserted(0, 5).
    adapter?.notifyItemRangeInserted(0, bestSellers.size)
}

fun GalbeRelMainFragment.updateProducts(
    products: List<Product>,
    adapter: RecyclerView.Adapter<*>?,
) {
    // Same remove, clear, fill, insert order as updateBestSellers, applied to productList.
    adapter?.notifyItemRangeRemoved(0, productList.size)
    productList.clear()
    productList.addAll(products)
    adapter?.notifyItemRangeInserted(0, products.size)
}

fun GalbeRelMainFragment.updateKits(kits: List<ProductItem>, adapter: RecyclerView.Adapter<*>?) {
    // Same sequence over kitList, the rows shown by bindKits.
    adapter?.notifyItemRangeRemoved(0, kitList.size)
    kitList.clear()
    kitList.addAll(kits)
    adapter?.notifyItemRangeInserted(0, kits.size)
}

fun GalbeRelMainFragment.updateProductItems(
    products: List<ProductItem>,
    adapter: RecyclerView.Adapter<*>?,
) {
    adapter?.notifyItemRangeRemoved(0, productItems.size)
    productItems.clear()
    productItems.addAll(products)
    adapter?.notifyItemRangeInserted(0, products.size)
}

fun GalbeRelMainFragment.updateSubCategories(
    subCategories: List<SubCategoryItem>,
    adapter: RecyclerView.Adapter<*>?,
) {
    adapter?.notifyItemRangeRemoved(0, subCategoryList.size)
    subCategoryList.clear()
    subCategoryList.addAll(subCategories)
    adapter?.notifyItemRangeInserted(0, subCategories.size)
}

/**
 * Only formats the total with formatCurrency and shows it; none of the shared lists is touched.
 */
fun setBuyTogetherValue(buyTogether: ProductBuyTogether, purchaseValueView: PurchaseValueView) {
    purchaseValueView.value = buyTogether.totalValue.formatCurrency()
}

fun GalbeRelMainFragment.bindBestSellers(
    recyclerView: RecyclerView,
    onItemTouched: (View, ProductItem) -> Unit,
) {
    // Fixed size is set only for best sellers and products; the other binders leave it unset.
    recyclerView.setHasFixedSize(true)
    recyclerView.adapter =
        BuyProductCardAdapter(bestSellerList,
            this,
            object : BaseRecyclerAdapter.OnItemClickListener<ProductItem> {
                // Adapts the lambda to the listener interface the adapter expects; every bind*
                // does the same.
                override fun onItemClick(view: View, item: ProductItem) = onItemTouched(view, item)
            })
}

fun GalbeRelMainFragment.bindProducts(
    recyclerView: RecyclerView,
    onItemTouched: (View, Product) -> Unit,
) {
    recyclerView.setHasFixedSize(true)
    recyclerView.adapter =
        ProductAdapter(productList, object : BaseRecyclerAdapter.OnItemClickListener<Product> {
            override fun onItemClick(view: View, item: Product) = onItemTouched(view, item)
        })
}

fun GalbeRelMainFragment.bindSubCategories(
    recyclerView: RecyclerView,
    onItemTouched: (View, SubCategoryItem) -> Unit,
) {
    recyclerView.adapter =
        SubCategoryAdapter(subCategoryList,
            object : BaseRecyclerAdapter.OnItemClickListener<SubCategoryItem> {
                override fun onItemClick(view: View, item: SubCategoryItem) =
                    onItemTouched(view, item)
            })
}

fun GalbeRelMainFragment.bindKits(
    recyclerView: RecyclerView,
    onItemTouched: (View, ProductItem) -> Unit,
) {
    recyclerView.adapter =
        BuyProductRowAdapter(kitList,
            this,
            object : BaseRecyclerAdapter.OnItemClickListener<ProductItem> {
                override fun onItemClick(view: View, item: ProductItem) = onItemTouched(view, item)
            })
}

fun GalbeRelMainFragment.bindProductItems(
    recyclerView: RecyclerView,
    onItemTouched: (View, ProductItem) -> Unit,
) {
    recyclerView.adapter =
        BuyProductAdapter(productItems,
            this,
            object : BaseRecyclerAdapter.OnItemClickListener<ProductItem> {
                override fun onItemClick(view: View, item: ProductItem) = onItemTouched(view, item)
            })
}
