/*
 * Feeds a RecyclerView with search-screen rows, mapping each ListItem by its runtime type to a
 * view type and an inflated view holder. Titles, recent searches and categories each get their own
 * holder, and recent-search holders pass their callback on to the SearchListener. Category rows
 * are sized in onBindViewHolder so that two fit in each row. An item decoration that gets the
 * spacing and the CATEGORY view type is added when the adapter is attached and removed when it is
 * detached.
 */
package com.ellaria.mercadocarne.client.features.search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewHolder
import com.ellaria.mercadocarne.client.core.view.SpacingItemDecoration
import com.ellaria.mercadocarne.client.features.categories.main.model.CategoryItem
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem
import app.binding.ItemCategoryBinding
import app.binding.ItemListTitleBinding
import app.binding.SearchRecentItemBinding
import app.core.ext.dpToPx
import app.core.ext.isFirstInRow
import app.core.ext.isLastInRow
import listitems.RecentItem
import listitems.TitleItem
import app.category.list.CategoryViewHolder
import app.category.list.ChipViewHolder
import app.category.list.RemovableItemViewHolder

class SearchAdapter(
    items: MutableList<ListItem>,
    private val listener: SearchListener
) : BaseRecyclerAdapter<BaseViewHolder<ListItem>, ListItem>(items, listener) {
    /**
     * The ordinals of these constants are the view type ints. getItemViewType returns them, and
     * onCreateViewHolder and onBindViewHolder look them up in values(), so reordering the
     * constants changes every mapping at once.
     */
    enum class ViewType {
        TITLE, RECENT, SUGGESTION, CATEGORY
    }

    /**
     * This is 24dp in pixels, computed once on first use from recyclerView's context, so it can
     * only be read while the adapter has a recyclerView.
     */
    private val spacing by lazy {
        24.dpToPx(recyclerView.context)
    }

    /**
     * A single lazily built instance, so the object added on attach is the same one removed on
     * detach.
     */
    private val decoration by lazy {
        SpacingItemDecoration(spacing, SpacingItemDecoration.Orientation.VERTICAL, listOf(ViewType.CATEGORY.ordinal))
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        recyclerView.removeItemDecoration(decoration)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        recyclerView.addItemDecoration(decoration)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<ListItem>, position: Int) {
        super.onBindViewHolder(holder, position)

        when (ViewType.values()[getItemViewType(position)]) {
            ViewType.CATEGORY -> {
                val itemView = holder.itemView
                // Worked example: with a measured width of 1080 px, no padding and spacing of 72
                // px, each card is (1080 - 0 - 144 - 72) / 2 = 432 px wide.
                val parentWidth = recyclerView.measuredWidth
                val padding = recyclerView.run {
                    paddingStart + paddingEnd
                }
                // The first card in a row gets a start margin equal to spacing and the last card
                // gets an end margin; every other margin is set to 0, so a recycled view keeps no
                // stale margins.
                val isStartOfRow = recyclerView.isFirstInRow(position)
                val isEndOfRow = recyclerView.isLastInRow(position)

                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = if (isStartOfRow) spacing else 0

                (itemView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd = if (isEndOfRow) spacing else 0

                // Two cards per row: outer margins on both sides plus the gap between the cards
                itemView.layoutParams.width = (parentWidth - padding - spacing * 2 - spacing) / 2
            }
            else -> { }
        }
    }

    /**
     * Items that match no branch fall back to the base class's view type, which onCreateViewHolder
     * then looks up in ViewType.values().
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is TitleItem -> ViewType.TITLE.ordinal
            is RecentItem -> ViewType.RECENT.ordinal
            is CategoryItem -> ViewType.CATEGORY.ordinal
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ListItem> {
        // SUGGESTION has no holder of its own and falls to the else branch, which builds a title
        // holder.
        return when (ViewType.values()[viewType]) {
            ViewType.TITLE -> createTitleHolder(parent)
            ViewType.RECENT -> createRecentHolder(parent)
            ViewType.CATEGORY -> createCategoryHolder(parent)
            else -> createTitleHolder(parent)
        } as BaseViewHolder<ListItem>
    }

    private fun createCategoryHolder(
        parent: ViewGroup
    ): CategoryViewHolder {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return CategoryViewHolder(binding)
    }

    private fun createRecentHolder(
        parent: ViewGroup
    ): RemovableItemViewHolder {
        val binding = SearchRecentItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        // The lambda passes the RecentItem it receives to the listener's onRecentSearchClicked.
        return RemovableItemViewHolder(binding) { item -> listener.onRecentSearchClicked(item) }
    }

    private fun createTitleHolder(
        parent: ViewGroup
    ): ChipViewHolder {
        val binding = ItemListTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ChipViewHolder(binding)
    }

    /**
     * Extends the generic item click listener with a callback used by recent-search holders, and
     * with clearSearch.
     */
    interface SearchListener : BaseRecyclerAdapter.OnItemClickListener<ListItem> {
        fun onRecentSearchClicked(item: RecentItem)
        fun clearSearch()
    }
}
