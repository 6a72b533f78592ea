/*
 * Adds horizontal space, given in dp, around each item in a RecyclerView.
 */
package app.ui.gallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DensityUtils

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Aplica o espaçamento em ambos os lados
        outRect.right = DensityUtils.dpToPx(spacing, view.context)
        // Neighbouring items end up two spacings apart: a spacing of 8 gives 16 dp between items
        // but only 8 dp at the outer edges of the list.
        outRect.left = DensityUtils.dpToPx(spacing, view.context)
    }
}
