/*
 * Shows cart products as ProductViewHolder rows and passes every row action to a single
 * CartListener as a list position. Row events arrive by product id and are turned into indexes by
 * searching the adapter's items. A long press asks for quantity zero. A left swipe is handled by a
 * SwipeToRemoveCallback, which is attached when the adapter joins its RecyclerView and reports to
 * the same listener.
 */
package app.cart

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import app.binding.ItemCartBinding
import cart.CartProductItem

class CartAdapter(
    items: List<CartProductItem>,
    private val listener: CartListener
) : BaseRecyclerAdapter<ProductViewHolder, CartProductItem>(items, listener),
    ProductViewHolder.ProductActionListener {

    /**
     * Extends both the item-click and swipe listeners, so one object receives clicks, swipes and
     * the calls this adapter makes itself.
     */
    interface CartListener :
        BaseRecyclerAdapter.OnItemClickListener<CartProductItem>, SwipeToRemoveCallback.SwipeListener {

            fun onCartCleared()

            fun removeAt(position: Int)

            fun updateQuantity(position: Int, quantity: Int)
    }

    /**
     * Sends quantity 0 for the pressed row and returns true, which marks the long click as
     * handled.
     */
    private fun handleLongClick(position: Int, view: View) : Boolean {
        listener.updateQuantity(position, 0)
        return true
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        // The lambda keeps the position this row had when it was bound, not the position it has
        // when pressed.
        holder.itemView.setOnLongClickListener { view ->
            handleLongClick(position, view)
        }
    }

    /**
     * Creates a new [RecyclerView.ViewHolder] for the specified view type.
     *
     * @param parent The parent view group.
     * @param viewType The view type of the new view.
     * @return A new ProductViewHolder instance.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ItemCartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding, this)
    }

    override fun onInfoClicked() {
        listener.onCartCleared()
    }

    /**
     * Uses the first item whose productId matches. An id at index 2 becomes updateQuantity(2,
     * quantity); an unknown id gives -1, and nothing is sent.
     */
    override fun onQuantityChanged(id: String, quantity: Int) {
        val index = items.indexOfFirst { it.productId == id }
        if (index > -1) {
            listener.updateQuantity(index, quantity)
        }
    }

    override fun onItemRemoved(id: String) {
        val index = items.indexOfFirst { it.productId == id }
        if (index > -1) {
            listener.removeAt(index)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // A new helper is created on every attach, and swipes go straight to
        // listener.onItemSwiped.
        val swipeCallback = SwipeToRemoveCallback(recyclerView.context, listener)
        val swipeToDeleteTouchHelper = ItemTouchHelper(swipeCallback)
        swipeToDeleteTouchHelper.attachToRecyclerView(recyclerView)
    }
}
