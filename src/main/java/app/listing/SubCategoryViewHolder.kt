/*
 * Turns a subcategory row into a button: each bind sets the row's click listener so a tap reports
 * that item's id and name.
 */
package app.listing

import android.view.View
import app.base2.BaseViewHolder
import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem

class SubCategoryViewHolder(
    itemView: View,
    val listener: SubCategoryListener
) : BaseViewHolder<SubCategoryItem>(itemView) {

    override fun bind(item: SubCategoryItem) {
        // Replacing the listener on every bind keeps a recycled row from reporting its previous
        // item.
        itemView.setOnClickListener {
            listener.onSubCategorySelected(item.id, item.name)
        }
    }

    interface SubCategoryListener {
        fun onSubCategorySelected(id: String, name: String)
    }
}
