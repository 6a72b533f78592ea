/*
 * Pads every RecyclerView item horizontally by one dimension resource, truncated to whole pixels.
 */
package app.home

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceItemDecoration(context: Context, spacingRes: Int) : RecyclerView.ItemDecoration() {
    private val spacing: Int = context.resources.getDimension(spacingRes).toInt()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Both sides get the spacing, so adjacent items sit two spacings apart.
        outRect.left = spacing
        outRect.right = spacing
    }
}
