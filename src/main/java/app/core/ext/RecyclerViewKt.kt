/*
 * Tells whether a grid position starts or ends a row by comparing the span group indexes of
 * neighbouring positions. Outside a GridLayoutManager both checks return true.
 */
package app.core.ext

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun RecyclerView.isFirstInRow(position: Int): Boolean {
    val layoutManager = layoutManager
    return if (position > 0
        && layoutManager is GridLayoutManager
    ) {
        // For example, with spanCount 2 and span size 1 for each item, position 2 is in group 1
        // and position 1 is in group 0, so position 2 starts a row.
        val currentRow = layoutManager.spanSizeLookup.getSpanGroupIndex(position, layoutManager.spanCount)
        val prevRow = layoutManager.spanSizeLookup.getSpanGroupIndex(position - 1, layoutManager.spanCount)
        prevRow != currentRow
    } else {
        true
    }
}

fun RecyclerView.isLastInRow(position: Int): Boolean {
    val layoutManager = layoutManager
    return if (position < (adapter?.itemCount ?: 0) - 1
        && layoutManager is GridLayoutManager
    ) {
        val currentRow = layoutManager.spanSizeLookup.getSpanGroupIndex(position, layoutManager.spanCount)
        val nextRow = layoutManager.spanSizeLookup.getSpanGroupIndex(position + 1, layoutManager.spanCount)
        // This is integer division, so an item spanning the whole row, or more than half of it
        // (span 2 of 3 gives 3/2 = 1), counts as last.
        if (layoutManager.spanCount / layoutManager.spanSizeLookup.getSpanSize(position) == 1) {
            true
        } else {
            nextRow != currentRow
        }
    } else if (layoutManager is GridLayoutManager
        && layoutManager.spanCount / layoutManager.spanSizeLookup.getSpanSize(position) != 1
    ) {
        // For the final item, or any position when the adapter is null, the result is the opposite
        // of isFirstInRow.
        !isFirstInRow(position)
    } else {
        true
    }
}
