/*
 * Shows recipe highlights in a RecyclerView and manages a horizontal spacing decoration over the
 * adapter's attach lifecycle. It is typed to RecipeHighlightViewHolder, so binding needs no cast.
 * Each card inflates recipe_highlight_item and forwards clicks with its RecipeItem.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.SpacingItemDecoration
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeItem

class RecipeHighlightsAdapter(
    private val spanCount: Int,
    private val highlights: List<RecipeItem>,
    private val onItemClick: (RecipeItem) -> Unit
) : RecyclerView.Adapter<RecipeHighlightViewHolder>() {

    /**
     * The single lazy instance lets the detach step remove the same decoration that the attach
     * step added. Here spanCount supplies the spacing.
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
    ): RecipeHighlightViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.recipe_highlight_item, parent, false)
        return RecipeHighlightViewHolder(view, onItemClick)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Without the matching removal on detach, reattaching the adapter would add a second
        // spacing decoration.
        recyclerView.addItemDecoration(decoration)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(decoration)
    }

    override fun getItemCount(): Int = highlights.size

    override fun onBindViewHolder(holder: RecipeHighlightViewHolder, position: Int) {
        // The position indexes highlights directly, so the list must not change size without the
        // adapter being notified.
        holder.bind(highlights[position])
    }
}
