/*
 * Lays out a mixed list of recipe headers and recipes so that each cell takes half the list's
 * inner width, with spacing between cells. Each item's class picks an enum ordinal, and that
 * ordinal picks the layout and holder. One spacing decoration is added and removed together with
 * the adapter.
 */
package com.ellaria.mercadocarne.client.features.products.detail.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.core.view.SpacingItemDecoration
import com.ellaria.mercadocarne.client.features.products.list.models.ListItem
import com.ellaria.mercadocarne.client.features.recipes.main.model.RecipeHeader
import app.base2.BaseRecyclerAdapter
import app.base2.BaseViewHolder
import app.recipes.state.RecipeHeaderViewHolder
import app.recipes.state.RecipeViewHolder

internal class RecipeGridAdapter(
    private val spacing: Int,
    items: List<ListItem>,
    listener: BaseRecyclerAdapter.OnItemClickListener<ListItem>
) : BaseRecyclerAdapter<BaseViewHolder<ListItem>, ListItem>(items = items, itemClickListener = listener) {

    /**
     * Lazy, so the same instance is used each time; removeItemDecoration only removes the exact
     * object that was added.
     */
    private val decoration by lazy {
        SpacingItemDecoration(spacing, SpacingItemDecoration.Orientation.HORIZONTAL)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(decoration)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(decoration)
    }

    /**
     * The width is set on every bind, after the base binding. For example, width 1080, padding
     * 16+16 and spacing 24 give (1080-32-24)/2 = 512, and integer division drops any odd pixel.
     */
    override fun onBindViewHolder(holder: BaseViewHolder<ListItem>, position: Int) {
        super.onBindViewHolder(holder, position)
        // Two columns: split the usable width, minus the spacing between them
        holder.itemView.layoutParams.width = (recyclerView.measuredWidth - recyclerView.run { paddingStart + paddingEnd } - spacing) / 2
    }

    /**
     * The cast is unchecked because generic types are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createHeaderViewHolder(group: ViewGroup): BaseViewHolder<ListItem> =
        RecipeHeaderViewHolder(
            LayoutInflater.from(group.context).inflate(R.layout.item_recipe_header, group, false)
        ) as BaseViewHolder<ListItem>

    @Suppress("UNCHECKED_CAST")
    private fun createRecipeViewHolder(group: ViewGroup): BaseViewHolder<ListItem> =
        RecipeViewHolder(
            LayoutInflater.from(group.context).inflate(R.layout.item_recipe, group, false)
        ) as BaseViewHolder<ListItem>

    /**
     * Any type other than the header ordinal falls back to the recipe holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): BaseViewHolder<ListItem> = when (type) {
        ViewType.HEADER.ordinal -> createHeaderViewHolder(parent)
        else -> createRecipeViewHolder(parent)
    }

    /**
     * Only RecipeHeader instances get the header type. Both sides use the same enum ordinals, so
     * reordering the enum keeps them consistent.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is RecipeHeader -> ViewType.HEADER.ordinal
        else -> ViewType.RECIPE.ordinal
    }

    private enum class ViewType {
        HEADER, RECIPE
    }
}
