/*
 * Adds spacing between RecyclerView items as item offsets. getItemOffsets picks the grid or linear
 * path from the layout manager. The grid path sets all four sides from span-group checks on the
 * adapter position, and the linear path uses the constructor's orientation to set only the two
 * sides along that axis. Inner sides get half the spacing, so two neighbours together make one
 * gap: with spacing 9, integer division gives 4 per side and a gap of 8.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class SpacingItemDecoration(
    private val spacing: Int,
    private val orientation: Orientation?
) : RecyclerView.ItemDecoration() {
    
    /**
     * Only the linear path reads this, and a null orientation leaves linear items without offsets.
     */
    internal enum class Orientation {
        HORIZONTAL,
        VERTICAL
    }
    
    // Half the spacing on each inner side, none on the outer edges.
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // GridLayoutManager extends LinearLayoutManager, so it must be tested first; any other
        // layout manager gets no offsets.
        when (parent.layoutManager) {
            is GridLayoutManager -> getGridItemOffsets(outRect, parent, view)
            is LinearLayoutManager -> getLinearItemOffsets(outRect, parent, view)
        }
    }
    
    private fun getGridItemOffsets(rect: Rect, parent: RecyclerView, view: View) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        
        // Left is cleared for an item that starts a new span group, and top for items in group 0.
        // With spanCount 2 and a span of 1 each, position 2 gets left 0 and position 3 gets left
        // spacing/2.
        rect.left = if (isFirstRow(adapterPosition, parent)) 0 else spacing / 2
        rect.top = if (isFirstColumn(adapterPosition, parent)) 0 else spacing / 2
        rect.right = if (isLastColumn(adapterPosition, parent)) 0 else spacing / 2
        rect.bottom = if (isLastRow(adapterPosition, parent)) 0 else spacing / 2
    }
    
    private fun getLinearItemOffsets(rect: Rect, parent: RecyclerView, view: View) {
        when (orientation) {
            Orientation.HORIZONTAL -> {
                // Without an adapter, the last position counts as 0.
                val lastPosition = parent.adapter?.let { it.itemCount - 1 } ?: 0
                val isLastItem = parent.getChildAdapterPosition(view) == lastPosition
                
                rect.right = if (isLastItem) 0 else spacing / 2
                rect.left = if (parent.getChildAdapterPosition(view) != 0) spacing / 2 else 0
            }
            Orientation.VERTICAL -> {
                val lastPosition = parent.adapter?.let { it.itemCount - 1 } ?: 0
                val isFirstItem = parent.getChildAdapterPosition(view) == 0
                val isLastItem = parent.getChildAdapterPosition(view) == lastPosition
                
                rect.top = if (isFirstItem) 0 else spacing / 2
                rect.bottom = if (isLastItem) 0 else spacing / 2
            }
            null -> Unit
        }
    }
    
    private fun isFirstRow(position: Int, parent: RecyclerView): Boolean {
        val layoutManager = parent.layoutManager
        // A position of -1, which getChildAdapterPosition returns for a view with no adapter
        // position, also counts as starting a row.
        if (position <= 0 || layoutManager !is GridLayoutManager) return true
        
        val spanSize = layoutManager.spanSizeLookup
        val currentRow = spanSize.getSpanGroupIndex(position, layoutManager.spanCount)
        val previousRow = spanSize.getSpanGroupIndex(position - 1, layoutManager.spanCount)
        
        return currentRow != previousRow
    }
    
    private fun isFirstColumn(position: Int, parent: RecyclerView): Boolean {
        val layoutManager = parent.layoutManager
        
        return when (layoutManager) {
            is GridLayoutManager -> {
                val spanSize = layoutManager.spanSizeLookup
                spanSize.getSpanGroupIndex(position, layoutManager.spanCount) == 0
            }
            else -> position == 0
        }
    }
    
    private fun isLastRow(position: Int, parent: RecyclerView): Boolean {
        val itemCount = parent.adapter?.itemCount ?: 0

        return when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanSize = layoutManager.spanSizeLookup
                val currentRow = spanSize.getSpanGroupIndex(position, layoutManager.spanCount)
                // Compares the item's span group with that of the last adapter item, so the whole
                // last group gets bottom 0.
                val lastItemRow = spanSize.getSpanGroupIndex(itemCount - 1, layoutManager.spanCount)

                currentRow == lastItemRow
            }
            else -> position == itemCount - 1
        }
    }

    private fun isLastColumn(position: Int, parent: RecyclerView): Boolean {
        val itemCount = parent.adapter?.itemCount ?: 0

        return when (val layoutManager = parent.layoutManager) {
            is GridLayoutManager -> {
                val spanSize = layoutManager.spanSizeLookup

                if (position < itemCount - 1) {
                    val currentRow = spanSize.getSpanGroupIndex(position, layoutManager.spanCount)
                    val nextItemRow = spanSize.getSpanGroupIndex(position + 1, layoutManager.spanCount)
                    // Integer division treats any span wider than half the row as full width, so
                    // spanCount 3 with a span of 2 gives 1.
                    val isLastColumn = (layoutManager.spanCount / spanSize.getSpanSize(position)) == 1

                    isLastColumn || currentRow != nextItemRow
                } else {
                    (layoutManager.spanCount / spanSize.getSpanSize(position)) == 1 ||
                            !isFirstRow(position, parent)
                }
            }
            else -> true
        }
    }
}
