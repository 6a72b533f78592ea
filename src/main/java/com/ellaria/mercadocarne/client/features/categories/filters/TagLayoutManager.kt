/*
 * Lays out a RecyclerView's items: on each layout pass every adapter position is fetched,
 * measured, placed at the top-left corner at its decorated size and returned to the recycler, and
 * items lacking params get wrap-content size.
 */
package com.ellaria.mercadocarne.client.features.categories.filters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class TagLayoutManager : RecyclerView.LayoutManager() {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // A null recycler ends the pass before any view is fetched.
        recycler ?: return
        val count = itemCount
        for (i in 0 until count) {
            val view = recycler.getViewForPosition(i)
            addView(view, i)
            measureChildWithMargins(view, 0, 0)
            val lp = view.layoutParams as RecyclerView.LayoutParams
            lp.width = getDecoratedMeasuredWidth(view)
            lp.height = getDecoratedMeasuredHeight(view)
            layoutDecoratedWithMargins(view, 0, 0, lp.width, lp.height)
            removeAndRecycleView(view, recycler)
        }
    }
}
