/*
 * Shows a fixed list of SwCategories in a RecyclerView: each row is inflated from the category
 * item layout and handed to a CategoryViewHolder that carries the click callback.
 */
package app.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.LayoutIds
import com.ellaria.easypay.features.search.model.SwCategories

class CategoryAdapter(
    private val categories: List<SwCategories>,
    private val callback: (SwCategories) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(LayoutIds.categoryItem, parent, false)

        return CategoryViewHolder(view, callback)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates CategoryViewHolder rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CategoryViewHolder)
            .bind(categories[position])
    }

    override fun getItemCount(): Int = categories.size
}
