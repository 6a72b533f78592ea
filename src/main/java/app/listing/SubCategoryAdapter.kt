/*
 * Feeds a fixed list of subcategories into a horizontal RecyclerView, inflating item_sub_category
 * rows and binding each row to its item so taps reach the given listener. Attaching adds one
 * lazily created spacing decoration and detaching removes that same instance, so reattaching does
 * not stack spacing.
 */
package app.listing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.SpacingItemDecoration
import com.ellaria.mercadocarne.client.features.categories.main.model.SubCategoryItem

class SubCategoryAdapter(
    private val spacing: Int,
    private val items: List<SubCategoryItem>,
    private val listener: SubCategoryViewHolder.SubCategoryListener
) : RecyclerView.Adapter<SubCategoryViewHolder>() {

    private val decoration by lazy {
        SpacingItemDecoration(
            spacing = spacing,
            orientation = SpacingItemDecoration.Orientation.HORIZONTAL
        )
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.addItemDecoration(decoration)
    }

    override fun onBindViewHolder(holder: SubCategoryViewHolder, position: Int) {
        // RecyclerView passes positions from 0 up to getItemCount minus one, so the index stays in
        // range.
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCategoryViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_sub_category, parent, false)
        return SubCategoryViewHolder(view, listener)
    }

    override fun getItemCount() = items.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        recyclerView.removeItemDecoration(decoration)
    }
}
