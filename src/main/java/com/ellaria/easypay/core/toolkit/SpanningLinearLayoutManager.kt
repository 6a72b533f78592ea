/*
 * Lays RecyclerView items out in one row or column that fills the padded area. Each of the three
 * layout-params factories passes its result through applySpanSize, which gives every item an equal
 * share along the current orientation. Scrolling is turned off in both directions, so all items
 * stay visible at once.
 */
package com.ellaria.easypay.core.toolkit

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

class SpanningLinearLayoutManager: LinearLayoutManager {
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * This is the width minus the horizontal padding. It is read each time layout params are
     * generated, so it uses the size at that moment.
     */
    private val availableWidth: Int
        get() = width - paddingLeft - paddingRight

    private val availableHeight: Int
        get() = height - paddingTop - paddingBottom

    // Splits the available space evenly between all items
    private fun applySpanSize(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        when (orientation) {
            // Example: a 1000 px width with 20 px padding on each side leaves 960. Three items get
            // 320 each, and seven items get 960 / 7 = 137.14, which rounds to 137.
            HORIZONTAL -> layoutParams.width = (availableWidth.toDouble() / itemCount).roundToInt()
            VERTICAL -> layoutParams.height = (availableHeight.toDouble() / itemCount).roundToInt()
        }
        return layoutParams
    }

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return applySpanSize(super.generateDefaultLayoutParams())
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return applySpanSize(super.generateLayoutParams(c, attrs))
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return applySpanSize(super.generateLayoutParams(lp))
    }

    /**
     * Scrolling is refused because the items are already sized to share the visible space between
     * them.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }

    override fun canScrollHorizontally(): Boolean {
        return false
    }
}
