/*
 * Pages Products into a RecyclerView with a loading footer: setLoadState records the catalog state
 * and tells the adapter that a footer row appeared, vanished or changed, with the footer counted
 * at the position just past the paged items. Rows are ProductViewHolder instances that receive the
 * open and add-to-cart callbacks.
 */
package app.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.LayoutIds
import app.state.LoadState
import com.ellaria.easypay.features.search.model.Products

class ProductAdapter(
    private val onClick: (Products) -> Unit,
    private val onAdd: (Products, ProductViewHolder) -> Unit
) : PagedListAdapter<Products, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Estado de carga actual del catálogo.
     */
    private var loadState: LoadState? = null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        val view = LayoutInflater
            .from(parent.context)
            .inflate(LayoutIds.productItem, parent, false)

        return ProductViewHolder(
            view,
            onClick,
            onAdd
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

        val productHolder = holder as ProductViewHolder
        // getItem returns null for a placeholder not yet loaded, so such a row is left unbound.
        getItem(position)
            ?.let {
                productHolder.bind(it)
            }
    }

    /**
     * Actualiza el estado visual del Footer.
     */
    fun setLoadState(state: LoadState?) {

        val wasLoading = isLoadStateActive()
        val previousState = loadState

        loadState = state

        val isLoading = isLoadStateActive()

        // Example with 20 paged items: null to a non-SUCCESS state inserts position 20, that state
        // to SUCCESS removes position 20, and one non-SUCCESS state to another changes position
        // getItemCount() - 1.
        when {
            wasLoading != isLoading -> {

                if (wasLoading) {
                    notifyItemRemoved(
                        super.getItemCount()
                    )
                } else {
                    notifyItemInserted(
                        super.getItemCount()
                    )
                }
            }

            // Reached only when the footer stays shown; an unchanged state sends no notification.
            isLoading && previousState != state -> {

                notifyItemChanged(getItemCount() - 1)
            }
        }
    }

    /**
     * Indica si actualmente se debe mostrar Footer.
     */
    private fun isLoadStateActive(): Boolean {

        // No state yet counts as no footer; any state other than SUCCESS shows it.
        val state = loadState ?: return false

        return state != LoadState.SUCCESS
    }

    companion object {

        /**
         * DiffUtil que compara productos por igualdad.
         */
        private val DIFF =
            object : DiffUtil.ItemCallback<Products>() {

                override fun areItemsTheSame(
                    oldItem: Products,
                    newItem: Products
                ): Boolean {

                    // Products are matched by full equality for both identity and contents, so any
                    // field change is seen as a different item.
                    return oldItem == newItem
                }

                override fun areContentsTheSame(
                    oldItem: Products,
                    newItem: Products
                ): Boolean {

                    return oldItem == newItem
                }
            }
    }
}
