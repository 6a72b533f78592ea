/*
 * Shows recipe categories as RecipeCategoryViewHolder rows and adds a horizontal
 * SpacingItemDecoration to whichever RecyclerView it is attached to. It removes that decoration
 * again on detach. Rows inflate recipe_category_item, and taps go to onItemClick with the
 * category.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.SpacingItemDecoration
import com.ellaria.mercadocarne.core.models.responses.RecipeCategoryItem

class RecipeCategoriesAdapter(
    private val spanCount: Int,
    private val categories: List<RecipeCategoryItem>,
    private val onItemClick: (RecipeCategoryItem) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {


    /**
     * One lazily created instance serves both attach and detach, so removeItemDecoration removes
     * exactly the object that was added. Note that spanCount is passed as the spacing value.
     */
    private val decoration by lazy {
        SpacingItemDecoration(
            spacing = spanCount,
            orientation = SpacingItemDecoration.Orientation.HORIZONTAL
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder =
       RecipeCategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.recipe_category_item, parent, false),
           onItemClick
        )


    override fun onAttachedToRecyclerView(
        recyclerView: RecyclerView
    ) {
        super.onAttachedToRecyclerView(recyclerView)
        // Adding the decoration here and removing it in onDetachedFromRecyclerView keeps spacing
        // from stacking up when the adapter is swapped and reattached.
        recyclerView.addItemDecoration(decoration)
    }


    override fun onDetachedFromRecyclerView(
        recyclerView: RecyclerView
    ) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(decoration)
    }

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RecipeCategoryViewHolder).bind(categories[position])
    }
}
