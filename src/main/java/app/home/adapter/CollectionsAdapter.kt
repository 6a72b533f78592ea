/*
 * Shows a fixed list of Collection items in a RecyclerView. Each row inflates item_recipe_info and
 * is bound by CollectionViewHolder, which also receives the shared click callback.
 */
package app.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.core.models.responses.Collection

class CollectionsAdapter(
    private val collections: List<Collection>,
    private val onItemClick: (Collection) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.item_recipe_info, parent, false)
        return CollectionViewHolder(view, onItemClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CollectionViewHolder).bind(collections[position])
    }

    override fun getItemCount(): Int = collections.size
}
