/*
 * A CardView that shows a title, a see-all button and a horizontal carousel of product cards, set
 * up from XML attributes. The card acts as its own LifecycleOwner: it is started when attached to
 * a window and stopped when detached. Because of that, the observers registered in bindItems only
 * deliver while the card is on screen. Whole-card taps from the adapter and product clicks from
 * each card view are posted to two LiveData streams, which forward them to the
 * ProductCarouselListener. The items list is shared with the adapter by reference, so setItems
 * changes it in place and then notifies the adapter.
 */
package app.productcard

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import app.ui.carousel.CarouselViewHolder
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.cards.product.ProductCardView
import components.R
import product.ProductCardItem

class ProductCarouselCard(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
)
	: CardView(
		context,
		attributeSet,
		defStyleAttr
),
		ActionButton.ActionListener,
		ProductCardAdapter.ProductCardClickListener, LifecycleOwner {

	/**
	 * The registry starts INITIALIZED. ON_START in onAttachedToWindow moves it to STARTED, and
	 * LiveData observers only become active from that state.
	 */
	private val lifecycleRegistry = LifecycleRegistry(this@ProductCarouselCard)

	override val lifecycle: Lifecycle
		get() = lifecycleRegistry

	var title: String = ""
		set(value) {
			field = value
			// This reaches the inflated layout, so it only works after setupRecyclerView has
			// inflated it.
			viewProvider.title.text = field
		}

	var actionTitle: String = ""
		set(value) {
			field = value
			viewProvider.seeAllButton.buttonLabel = actionTitle
		}

	/**
	 * An empty value makes onAction skip launching anything.
	 */
	var actionDeepLink: String = ""

	/**
	 * The adapter holds this same instance, so it must be cleared and refilled, never reassigned.
	 */
	private val items: MutableList<ProductCardItem> = mutableListOf<ProductCardItem>()

	private val viewProvider by lazy {
		CarouselViewHolder(
				rootView = this@ProductCarouselCard
		)
	}

	private val itemClickEvents = MutableLiveData<ProductCardItem>()

	private val itemDetailEvents = MutableLiveData<ProductCardItem>()

	init {
		context.theme.obtainStyledAttributes(
				attributeSet,
				R.styleable.ProductCarouselCard,
				0, defStyleAttr
		).apply {
			try {
				// This must come first, because the title and actionTitle setters below write into
				// views that setupRecyclerView inflates.
				setupRecyclerView()
				title = getString(R.styleable.ProductCarouselCard_title).orEmpty()
				actionTitle = getString(R.styleable.ProductCarouselCard_actionTitle).orEmpty()
				actionDeepLink = getString(R.styleable.ProductCarouselCard_actionDeepLink).orEmpty()
			} finally {
				// It is in finally so the TypedArray is released even if setup throws.
				recycle()
			}
		}
	}

	override fun onAction() {
		val action = actionDeepLink
		// The deep link is opened as an ACTION_VIEW intent carrying the card title as an extra.
		// The button animation below plays even when the link is empty.
		if (action.isNotEmpty()) context.startActivity(
				Intent(
						Intent.ACTION_VIEW,
						Uri.parse(action)
				).apply {
					putExtra("title", title)
				}
		)
		viewProvider.seeAllButton.playAnimation()
	}

	override fun onCardClick(item: ProductCardItem) {
		// Posted values reach observers on the main thread and only while the card is started. If
		// several values are posted before delivery, only the last one arrives.
		itemClickEvents.postValue(item)
	}

	/**
	 * pricingPolicy and isAvailable are not used; an id with no matching item emits nothing.
	 */
	override fun onProductClick(
			id: String,
			pricingPolicy: Int,
			isAvailable: Boolean
	) {
		// Only the first item whose id matches is emitted.
		items.firstOrNull { card -> card.id == id }?.let {
			itemDetailEvents.postValue(it)
		}
	}

	/**
	 * Each call replaces the observers registered by earlier calls with new ones for listener.
	 */
	fun bindItems(
			cardItems: List<ProductCardItem>,
			listener: ProductCarouselListener
	) {
		// LiveData keeps its last value, so an observer registered here gets the most recently
		// posted item as soon as the card is started.
		itemClickEvents.removeObservers(this@ProductCarouselCard)
		itemDetailEvents.removeObservers(this@ProductCarouselCard)
		itemClickEvents.observe(
				this@ProductCarouselCard
		) {
			listener.forwardItemClick(
					item = it
			)
		}
		itemDetailEvents.observe(
				this@ProductCarouselCard
		) {
			listener.forwardDetailClick(
					item = it
			)
		}
		// The caller's list is copied, so changing it later does not reach the carousel until
		// bindItems is called again.
		this@ProductCarouselCard.setItems(cardItems.toList())
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		lifecycleRegistry.handleLifecycleEvent(
				Lifecycle.Event.ON_START
		)
	}

	override fun onDetachedFromWindow() {
		// Stopping the lifecycle before detaching pauses both observers. Values posted while
		// detached are delivered after the card is attached again.
		lifecycleRegistry.handleLifecycleEvent(
				Lifecycle.Event.ON_STOP
		)
		super.onDetachedFromWindow()
	}

	override fun setCardElevation(block: Float) {
		super.setCardElevation(block)
		// Only an elevation of exactly 0 clears the top padding of the root; the left, right and
		// bottom padding are kept. Other values leave the padding as it is.
		if (block == 0f) viewProvider.root.setPadding(
				viewProvider.root.paddingLeft,
				0,
				viewProvider.root.paddingRight,
				viewProvider.root.paddingBottom
		)
	}

	private fun setupRecyclerView() {
		inflate(
				context,
				R.layout.product_carousel_card,
				this
		)
		viewProvider.carousel.apply {
			// The adapter gets the items list by reference, which is how setItems reaches it.
			adapter = ProductCardAdapter(
					items = items,
					listener = this@ProductCarouselCard
			)
			layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
			(resources.getDimension(R.dimen.carousel_horizontal_padding).toInt()).also {
				setPadding(
						it,
						paddingTop,
						it,
						paddingBottom
				)
			}
		}

		viewProvider.seeAllButton.observeClick(listener = this@ProductCarouselCard)

		// These settings apply to the card itself, not the carousel. Compat padding makes room for
		// the shadow, and turning off clipping lets children draw past the card's bounds and
		// padding.
		useCompatPadding = true
		clipChildren = false
		clipToPadding = false
	}

	private fun setItems(
			items: List<ProductCardItem>
	) {
		this.items.clear()
		this.items.addAll(items)
		// Every visible card is rebound, and each one is resized through bindCardWidth.
		viewProvider.carousel.adapter?.notifyDataSetChanged()
	}

	private fun ProductCarouselCard.ProductCarouselListener.forwardItemClick(item: ProductCardItem) {
		onItemClick(
				item = item
		)
	}

	private fun ProductCarouselCard.ProductCarouselListener.forwardDetailClick(item: ProductCardItem) {
		// The view is null when no holder is laid out at the item's position, for example when it
		// is scrolled off screen. indexOf finds the first equal item.
		onDetailClick(
				item = item,
				view = viewProvider.carousel
						.findViewHolderForAdapterPosition(
								items.indexOf(item)
						)?.itemView as? ProductCardView
		)
	}

	interface ProductCarouselListener {
		fun onItemClick(item: ProductCardItem)
		fun onDetailClick(item: ProductCardItem, view: ProductCardView?)
	}

	companion object
}
