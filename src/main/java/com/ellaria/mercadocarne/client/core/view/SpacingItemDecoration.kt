/*
 * Sets item offsets so that items in a RecyclerView are separated by a fixed spacing. Each inner
 * edge gets half the spacing, so two neighbouring items add up to the full gap, while edges on the
 * outside of the list get none. For grids, span group indices from the span size lookup are used
 * to find row starts, row ends, the first row and the last row, and only listed view types are
 * given offsets. For linear lists, offsets are set along the chosen orientation.
 */
package com.ellaria.mercadocarne.client.core.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * viewTypes defaults to view type 0 only. It is checked for grids but not for linear lists.
 */
class SpacingItemDecoration(private val spacing: Int, private val orientation: SpacingItemDecoration.Orientation? = SpacingItemDecoration.Orientation.HORIZONTAL, private val viewTypes: List<Int> = listOf(0)) : RecyclerView.ItemDecoration() {
    enum class Orientation { HORIZONTAL, VERTICAL }
    /**
     * Compares the item's span group with the last item's span group. For example, with two spans
     * and five single-span items the groups are 0, 0, 1, 1, 2, so only position 4 is in the last
     * row.
     */
    private fun isLastRow(position: Int, parent: RecyclerView): Boolean {
        val itemCount = parent.adapter?.itemCount ?: 0
        val layoutManager = parent.layoutManager

        if (layoutManager is GridLayoutManager) {
            val spanIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, layoutManager.spanCount)
            val lastItemPosition = itemCount - 1
            val lastItemSpanIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(lastItemPosition, layoutManager.spanCount)

            return lastItemSpanIndex == spanIndex
        } else {
            // Otherwise, only the last item is in the last row
            return position == itemCount - 1
        }
    }

    /**
     * An item starts a row when its span group differs from that of the item before it. Position 0
     * always starts a row.
     */
    private fun isRowStart(position: Int, parent: RecyclerView): Boolean {
        val layoutManager = parent.layoutManager

        if (position > 0 && layoutManager is GridLayoutManager) {
            val spanIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, layoutManager.spanCount)
            val startSpanIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position - 1, layoutManager.spanCount)
            return !(startSpanIndex == spanIndex)
        } else {
            // Otherwise, the item starts a row
            return true
        }
    }

    private fun isRowEnd(position: Int, parent: RecyclerView): Boolean {
        val itemCount = parent.adapter?.itemCount ?: 0
        val layoutManager = parent.layoutManager

        // Integer division makes an item full when its span size covers more than half the spans,
        // for example size 2 of 3 spans. A non-last item ends its row if it is full or if the next
        // item is in a new group.
        if (position < itemCount - 1 && layoutManager is GridLayoutManager) {
            val spanIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, layoutManager.spanCount)
            val startSpanIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position+1, layoutManager.spanCount)
            val fullItem = layoutManager.spanCount / layoutManager.spanSizeLookup.getSpanSize(position) == 1
            return !(startSpanIndex == spanIndex && !fullItem)
        } else if (layoutManager is GridLayoutManager) {
            val fullItem = layoutManager.spanCount / layoutManager.spanSizeLookup.getSpanSize(position) == 1
            return !(!fullItem && isRowStart(position, parent))
        } else {
            // Otherwise, the item ends a row
            return true
        }
    }

    /**
     * True for items in span group 0, which is the first row of the grid.
     */
    private fun isFirstSpan(position: Int, parent: RecyclerView): Boolean {
        val layoutManager = parent.layoutManager
        if (layoutManager is GridLayoutManager) {
            val spanIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, layoutManager.spanCount)
            return (spanIndex == 0)
        } else {
            // Otherwise, only the first item is in the first row
            return (position == 0)
        }
    }

    private fun applyGridOffsets(outRect: Rect, parent: RecyclerView, view: View) {
        val position = parent.getChildAdapterPosition(view)

        // A position of -1 means the view has no adapter position, so its offsets are left
        // untouched.
        if (position > -1) {
            if (parent.adapter?.getItemViewType(position) in viewTypes) {
                outRect.left = if (isRowStart(position, parent)) 0 else spacing / 2
                outRect.top = if (isFirstSpan(position, parent)) 0 else spacing / 2

                outRect.right = if (isRowEnd(position, parent)) 0 else spacing / 2
                outRect.bottom = if (!isLastRow(position, parent)) spacing / 2 else 0
            }
        }
    }

    private fun applyLinearOffsets(outRect: Rect, parent: RecyclerView, view: View) {
        when (orientation) {
            Orientation.HORIZONTAL -> {
                outRect.right = if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount?.minus(1) ?: 0)) 0 else spacing / 2
                outRect.left = if (parent.getChildAdapterPosition(view) != 0) spacing / 2 else 0
            }
            Orientation.VERTICAL -> {
                outRect.top = if (parent.getChildAdapterPosition(view) == 0) 0 else spacing / 2
                outRect.bottom = if (parent.getChildAdapterPosition(view) != (parent.adapter?.itemCount?.minus(1) ?: 0)) spacing / 2 else 0
            }
            // A null orientation leaves outRect untouched.
            null -> Unit
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Grid is checked first because GridLayoutManager is a subclass of LinearLayoutManager.
        // Other layout managers get no offsets.
        when (parent.layoutManager) {
            is GridLayoutManager -> applyGridOffsets(outRect, parent, view)
            is LinearLayoutManager -> applyLinearOffsets(outRect, parent, view)
        }
    }
}
