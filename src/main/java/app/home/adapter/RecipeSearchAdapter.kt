/*
 * Recycler adapter that inflates item_recipe_search rows for RecipeItem entries, leaving the item
 * list and click handling to BaseRecyclerAdapter. It adds a spacing decoration when attached to a
 * RecyclerView and removes it on detach.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.SpacingItemDecoration
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem

class RecipeSearchAdapter(
    private val spanCount: Int,
    items: List<RecipeItem>,
    listener: BaseRecyclerAdapter.OnItemClickListener<RecipeItem>
): BaseRecyclerAdapter<RecipeViewHolder, RecipeItem>(items, listener) {

    /**
     * lazy keeps a single instance, so the object removed on detach is the same one added on
     * attach and matches it.
     */
    private val decoration by lazy { SpacingItemDecoration(spanCount, SpacingItemDecoration.Orientation.VERTICAL) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView adds the row view itself.
        val view: View = inflater.inflate(R.layout.item_recipe_search, parent, false)
        return RecipeViewHolder(view)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(decoration)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(decoration)
    }
}
