/*
 * Shows a fixed list of carousel items as horizontally spaced RecipeCard views and reports taps to
 * a listener. When attached to a RecyclerView, the adapter stores it and adds its spacing
 * decoration, which detaching removes again. Binding then sizes each card from that list's
 * measured width, fills it, and wires its click to the item at that position.
 */
package app.banner3

import carousel.CarouselItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import decoration.SpacingItemDecoration
import app.ui.carousel.RecipeCard
import kotlin.math.roundToInt

class CarouselAdapter(
    private val items: List<CarouselItem>,
    private val listener: OnItemClickListener,
) : RecyclerView.Adapter<BannerViewHolder>() {

    interface OnItemClickListener {
        fun onItemSelected(item: CarouselItem)
    }

    /**
     * Created once per adapter, so the same instance that attaching adds is the one detaching
     * removes.
     */
    private val decoration: SpacingItemDecoration by lazy {
        SpacingItemDecoration(
            24,
            SpacingItemDecoration.Orientation.HORIZONTAL
        )
    }

    /**
     * Set in onAttachedToRecyclerView and read by applyItemWidth, so binding before attach would
     * throw.
     */
    private lateinit var recyclerView: RecyclerView

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) = {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }().also {
        recyclerView.addItemDecoration(decoration)
    }

    private fun onItemClick(position: Int, view: View) {
        listener.onItemSelected(items[position])
    }

    // Sizes each card relative to the width of the list.
    private fun applyItemWidth(holder: BannerViewHolder) = recyclerView.measuredWidth.let { width ->
        holder.itemView.layoutParams.width = (width / 2.75 + 8.727272727272727).roundToInt()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) = {
        super.onDetachedFromRecyclerView(recyclerView)
    }().also {
        recyclerView.removeItemDecoration(decoration)
    }

    /**
     * Width example: a list 1100 px wide gives 1100 / 2.75 + 8.727 ≈ 408.7, which rounds to 409.
     */
    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) = applyItemWidth(
        holder = holder
    ).also {
        holder.bind(
            item = items[position],
        )
        holder.itemView.setOnClickListener { view -> onItemClick(position, view) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BannerViewHolder = RecipeCard(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
    }.let(::BannerViewHolder)

    override fun getItemCount(): Int = items.size
}
