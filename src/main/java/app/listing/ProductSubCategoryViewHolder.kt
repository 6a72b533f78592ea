/*
 * Binds a row that holds a nested horizontal list of subcategories. Each bind builds a fresh
 * SubCategoryAdapter from the item and passes this holder's listener down to every subcategory
 * row.
 */
package app.listing

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseViewHolder
import app.core.ext.dpToPx
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.products.list.models.ProductSubCategoryItem

class ProductSubCategoryViewHolder(
    itemView: View,
    private val listener: SubCategoryViewHolder.SubCategoryListener
) : BaseViewHolder<ProductSubCategoryItem>(itemView) {

    override fun bind(item: ProductSubCategoryItem) {
        with(itemView) {
            // The ?. call skips the nested list when the layout has no rvProductSubCategory view.
            findViewById<RecyclerView>(R.id.rvProductSubCategory)?.apply {
                // 16 dp is converted to pixels because the adapter's spacing decoration works in
                // pixels.
                adapter = SubCategoryAdapter(
                    spacing = dpToPx(16, context),
                    items = item.items,
                    listener = listener
                )
                setHasFixedSize(true)
            }
            invalidate()
        }
    }
}
