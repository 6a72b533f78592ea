/*
 * Shows a mixed list of sub-category rows, section headers and product cards in a RecyclerView,
 * choosing each row's view type from the class of its item. getItemViewType maps an item to an
 * ItemType ordinal, onCreateViewHolder maps that ordinal back to a holder, and onBindViewHolder
 * attaches a click handler only to product rows. The product listener passed in also serves as the
 * base adapter's item click listener, and the section and product holders cast it back to
 * ProductListener. A spacing decoration is added to whichever RecyclerView the adapter attaches to
 * and removed when it detaches.
 */
package com.ellaria.mercadocarne.client.features.products.list.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import app.base2.BaseRecyclerAdapter.OnItemClickListener
import app.base2.BaseViewHolder
import app.listing.ProductSubCategoryViewHolder
import app.listing.ProductViewHolder
import app.listing.SectionViewHolder
import app.listing.SubCategoryViewHolder
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.SpacingItemDecoration
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem
import com.ellaria.mercadocarne.client.features.products.list.models.ProductSubCategoryItem
import com.ellaria.mercadocarne.client.features.products.list.models.SectionItem
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import product.CardLayout

@Suppress("UNCHECKED_CAST")
class ProductsAdapter(
    private val columnCount: Int,
    private var cardType: CardLayout,
    items: List<ListItem>,
    productListener: ProductViewHolder.ProductListener,
    private val subCategoryListener: SubCategoryViewHolder.SubCategoryListener
) : BaseRecyclerAdapter<BaseViewHolder<ListItem>, ListItem>(items, productListener as OnItemClickListener<ListItem>) {

    /**
     * Lazy, so one decoration instance exists and the same object is added on attach and removed
     * on detach. Its spacing argument is the column count, and it covers all three view types.
     */
    private val layoutManager: SpacingItemDecoration by lazy {
        SpacingItemDecoration(
            spacing = columnCount,
            orientation = SpacingItemDecoration.Orientation.VERTICAL,
            viewTypes = listOf(
                ItemType.SUB_CATEGORY.ordinal,
                ItemType.SECTION.ordinal,
                ItemType.PRODUCT.ordinal
            )
        )
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removing on detach means a later attach does not add the decoration a second time.
        recyclerView.removeItemDecoration(layoutManager)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(layoutManager)
    }

    private fun createSubCategoryHolder(parent: ViewGroup): BaseViewHolder<ListItem> {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.product_sub_category_item, parent, false
        )

        return ProductSubCategoryViewHolder(itemView, subCategoryListener) as BaseViewHolder<ListItem>
    }

    private fun createHeaderHolder(parent: ViewGroup): BaseViewHolder<ListItem> {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.item_product_header, parent, false
        )

        // The cast throws if the base adapter's listener is null or not a ProductListener.
        return SectionViewHolder(itemView, itemClickListener as ProductViewHolder.ProductListener) as BaseViewHolder<ListItem>
    }

    private fun createProductHolder(parent: ViewGroup): BaseViewHolder<ListItem> {
        // The card type used here is only the initial one; onBindViewHolder reapplies the current
        // cardType on each bind.
        val itemView = ProductCardView(parent.context, cardType).apply {
            radius = 16f
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        return ProductViewHolder(itemView, itemClickListener as ProductViewHolder.ProductListener) as BaseViewHolder<ListItem>
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ListItem>, position: Int) {
        super.onBindViewHolder(holder, position)
        // The size check guards the items lookup: with 5 items, position 5 skips this branch and
        // clears the listener.
        if (getItemViewType(position) == ItemType.PRODUCT.ordinal && items.count() > position) {
            (holder.itemView as? ProductCardView)?.let {
                it.setCardType(cardType)
            }

            holder.itemView.setOnClickListener {
                itemClickListener?.onItemClick(holder.itemView, items[position])
            }
        } else {
            // Clears any earlier handler, so section rows, sub-category rows and out-of-range
            // product positions do not fire a product click.
            holder.itemView.setOnClickListener(null)
        }
    }

    /**
     * Does not trigger a rebind itself; visible cards change only when they are bound again.
     */
    fun setCardType(cardType: CardLayout) {
        this.cardType = cardType
    }

    /**
     * The ordinals 0, 1 and 2 are the view type ints, and every use goes through ordinal, so
     * reordering keeps them consistent.
     */
    enum class ItemType { SUB_CATEGORY, SECTION, PRODUCT }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ListItem> {
        // Any view type that is not sub-category or section, including an unknown one, gets a
        // product card.
        return when (viewType) {
            ItemType.SUB_CATEGORY.ordinal -> createSubCategoryHolder(parent)
            ItemType.SECTION.ordinal -> createHeaderHolder(parent)
            else -> createProductHolder(parent)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a SectionItem yields 1, a ProductSubCategoryItem yields 0, and any other
        // ListItem yields 2.
        return when (items[position]) {
            is SectionItem -> ItemType.SECTION.ordinal
            is ProductSubCategoryItem -> ItemType.SUB_CATEGORY.ordinal
            else -> ItemType.PRODUCT.ordinal
        }
    }
}
