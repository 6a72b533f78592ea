/*
 * A RecyclerView adapter that shows a fixed list of product items as small product cards. The same
 * click listener goes to each holder for product clicks and also gets a whole-card tap through
 * onCardClick. The adapter adds its spacing decoration when it is attached to a RecyclerView and
 * removes it on detach. It also keeps that RecyclerView so each bound card can be sized to about
 * half its width.
 */
package app.productcard

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.dpToPx
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import decoration.SpacingItemDecoration
import product.CardLayout
import product.ProductCardItem

class ProductCardAdapter(
        private val items: List<ProductCardItem>,
        private val listener: ProductCardClickListener
) : RecyclerView.Adapter<ProductCardViewHolder>() {

	/**
	 * Set only in onAttachedToRecyclerView. bindCardWidth reads it, so binding a holder before the
	 * adapter is attached would throw an uninitialized-property exception.
	 */
	private lateinit var recyclerView: RecyclerView

	/**
	 * This is one lazy instance, so the decoration removed on detach is the same object that was
	 * added on attach.
	 */
	private val layoutConfig by lazy {
		SpacingItemDecoration(
				spacing = 16,
				orientation = SpacingItemDecoration.Orientation.HORIZONTAL
		)
	}

	override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)
		this@ProductCardAdapter.recyclerView = recyclerView
		recyclerView.addItemDecoration(
				layoutConfig
		)
	}

	override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
		super.onDetachedFromRecyclerView(recyclerView)
		recyclerView.removeItemDecoration(
				layoutConfig
		)
	}

	override fun onBindViewHolder(
			holder: ProductCardViewHolder,
			position: Int
	) {
		// The width is set before each bind because the layout params built in onCreateViewHolder
		// are MATCH_PARENT.
		holder.bindCardWidth()
		holder.bind(
				item = items[position]
		)
		// The lambda reads items at the position captured at bind time, so it relies on the list
		// not changing until the holder is bound again.
		holder.itemView.setOnClickListener {
			listener.onCardClick(
					item = items[position]
			)
		}
	}

	override fun onCreateViewHolder(
			parent: ViewGroup,
			viewType: Int
	): ProductCardViewHolder =
			ProductCardViewHolder(
					itemView = ProductCardView(
							context = parent.context,
							type = CardLayout.SMALL
					).apply {
						radius = 16f
						cardElevation = 16f
						// Only the height stays MATCH_PARENT, because bindCardWidth replaces the
						// width on every bind.
						layoutParams = ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT
						)
					},
					listener = listener
			)

	override fun getItemCount(): Int = items.size

	// Two cards per visible width, minus the horizontal spacing around each card
	private fun ProductCardViewHolder.bindCardWidth() {
		itemView.layoutParams.apply {
			// For example, with a measured width of 1080 px and dpToPx(16) returning 48, the width
			// is 540 - 96 = 444 px.
			width = (recyclerView.measuredWidth.div(2)).minus(
					dpToPx(16, itemView.context) * 2
			)
		}
	}

	interface ProductCardClickListener : ProductCardView.ClickListener {
		fun onCardClick(
				item: ProductCardItem
		)
	}

	private companion object
}
