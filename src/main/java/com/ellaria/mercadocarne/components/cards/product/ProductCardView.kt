/*
 * Builds a product card whose layout is chosen by CardLayout, fills it from a ProductCardItem and
 * turns action-button presses into ClickListener calls. The type comes from the constructor or
 * else the cardType XML attribute, and it must be settled before the layout is inflated into a
 * CardViewHolder. setItem stores the item and binds text, availability styling and a Glide image
 * load. A press reaches onAction, which requires a listener registered through observeClicks and
 * posts true. The listener fires only while the card's lifecycle is started, which runs from
 * window attach to detach.
 */
package com.ellaria.mercadocarne.components.cards.product

import android.content.Context
import android.text.Spanned
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import app.ui.card.CardViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import product.CardLayout
import product.ProductCardItem
import res.DrawableIds
import res.LayoutRes
import res.StyleableIds
import app.util.DensityUtils
import com.bumptech.glide.request.RequestOptions
import java.util.Locale

class ProductCardView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private var cardType: CardLayout?
) : CardView(context, attrs, defStyleAttr), ActionButton.ActionListener,
    LifecycleOwner {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, null)

    constructor(context: Context, type: CardLayout) : this(context, null, 0, type)

    private lateinit var resourceProvider: CardViewHolder
    private lateinit var productItem: ProductCardItem
    private val lifecycleRegistry = LifecycleRegistry(this)
    private val clickLiveData = MutableLiveData<Boolean>()

    /**
     * A null card type falls back to the big layout.
     */
    private val viewIdRes
        get() = when (cardType) {
            CardLayout.BIG -> LayoutRes.view_product_card_big
            CardLayout.SMALL -> LayoutRes.view_product_card_small
            CardLayout.HORIZONTAL -> LayoutRes.view_product_card_horizontal
            CardLayout.NEW_HORIZONTAL -> LayoutRes.view_product_card_new_horizontal
            null -> LayoutRes.view_product_card_big
        }

    /**
     * Throws IllegalStateException when a press arrives before observeClicks has registered a
     * listener.
     */
    private fun requireObservers() {
        if (!clickLiveData.hasObservers()) {
            throw IllegalStateException(
                "ExampleCard: liveEvent has no observers. You should call observe method before setProduct."
            )
        }
    }

    private fun initView() {
        inflate(context, viewIdRes, this@ProductCardView)
        useCompatPadding = true
        CardViewHolder(this@ProductCardView).apply {
            // Passes this card to the action button as the ActionListener whose onAction receives
            // presses.
            this.actionButton?.observeClick(this@ProductCardView)
            resourceProvider = this
        }
    }

    private fun readAttributes(attrs: AttributeSet?, defStyle: Int) {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.ProductCardView,
            0,
            defStyle
        )
        try {
            // A type given to the constructor wins. Otherwise the attribute value indexes
            // CardLayout.values(), and when the attribute is absent the default 0 selects the
            // first constant.
            if (cardType == null) {
                cardType = CardLayout.values()[
                        typedArray.getInt(StyleableIds.ProductCardView_cardType, 0)
                ]
            }
        } finally {
            // Inflation comes after the type is resolved because viewIdRes reads cardType. Being
            // in finally, it still builds the layout if reading the attribute throws.
            initView()
            typedArray.recycle()
        }
    }

    init {
        readAttributes(attrs, defStyleAttr)
    }

    /**
     * Only true reaches the listener; the false seeded by observeClicks is ignored.
     */
    private fun notifyClick(listener: ClickListener, view: ProductCardView, clicked: Boolean) {
        if (clicked) {
            listener.onProductClick(
                view.productItem.id,
                view.productItem.policy,
                view.productItem.isAvailable
            )
        }
    }

    private fun bindProduct() {
        // Binding needs both the item and the inflated views; if either is missing, nothing
        // happens.
        if (!::productItem.isInitialized) return

        if (!::resourceProvider.isInitialized) return

        with(resourceProvider) {
            // A null stamp hides the title row instead of showing empty text.
            this@ProductCardView.productItem.stamp.also {
                if (it != null) {
                    title?.visibility = View.VISIBLE
                    title?.text = it
                } else {
                    title?.visibility = View.GONE
                }
            }
            badge?.text = buildDescription()
            subtitle?.text = this@ProductCardView.productItem.name
            price?.text =
                this@ProductCardView.productItem.measureUnit.uppercase(Locale.getDefault())
            price?.text =
                this@ProductCardView.productItem.measureUnit.uppercase(Locale.getDefault())
            // An unavailable product shows the divider and footer, dims the image and action
            // button to half opacity and disables the button.
            divider?.visibility = if (!productItem.isAvailable) View.VISIBLE else View.GONE
            footer?.visibility = if (!productItem.isAvailable) View.VISIBLE else View.GONE

            image?.also { image ->
                image.alpha = if (productItem.isAvailable) 1f else 0.5f

                // A tenth-size thumbnail loads first, the placeholder shows until then, and both
                // original and transformed images are disk-cached.
                val glide =
                    Glide.with(this@ProductCardView.context).load(productItem.image)
                        .thumbnail(0.1f)
                        .placeholder(DrawableIds.img_product_default)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)

                when (cardType) {
                    // NEW_HORIZONTAL crops first and then rounds corners by 12dp, so the rounding
                    // applies to the cropped bitmap; other types are only center-cropped.
                    CardLayout.NEW_HORIZONTAL -> glide.apply(
                        RequestOptions().transform(
                            CenterCrop(),
                            RoundedCorners(DensityUtils.dpToPx(12, this@ProductCardView.context))
                        )
                    )

                    else -> glide.apply(
                        RequestOptions().transform(
                            CenterCrop()
                        )
                    )
                }.into(image)
            }

            actionButton?.apply {
                isEnabled = productItem.isAvailable
                alpha = if (productItem.isAvailable) 1f else 0.5f
            }

            when (productItem.isAvailable) {
                false -> footer?.visibility = View.VISIBLE
                true -> Unit
            }
        }
    }

    private fun buildDescription(): SpannableString {
        val description = buildString {
            append(productItem.price)
            // Only the horizontal layout appends the unit, so price text "9,90" with unit "kg"
            // becomes "9,90 | kg".
            if (cardType == CardLayout.HORIZONTAL) {
                append(" | ${productItem.measureUnit}")
            }
        }
        return SpannableString(description).apply {
            // Shrinks the first two characters to 80% of the text size.
            setSpan(RelativeSizeSpan(.8f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    override fun onAction() {
        requireObservers()

        // postValue delivers on the main thread, and if the lifecycle is not started yet the value
        // waits until it is.
        clickLiveData.postValue(true)
    }

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }

    fun observeClicks(listener: ClickListener) {
        // Seeding false means a new observer receives false instead of replaying an earlier press.
        // setValue must run on the main thread, and removing old observers leaves only this
        // listener.
        clickLiveData.setValue(false)
        clickLiveData.removeObservers(this)
        clickLiveData.observe(this) {
            notifyClick(listener, this, it)
        }
    }

    fun setCardType(cardType: CardLayout) {
        // The card type is only read at construction time.
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reaching STARTED activates the click observer.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

    fun resetActionButton() {
        // Both action-button helpers rely on resourceProvider, which initView sets during
        // construction.
        resourceProvider.actionButton?.hide()
    }

    fun playAnimation() {
        resourceProvider.actionButton?.playAnimation()
    }

    fun setItem(item: ProductCardItem) {
        // The product is bound only through setItem, so a card shows no product data until this is
        // called.
        this.productItem = item
        bindProduct()
    }

    interface ClickListener {
        fun onProductClick(productId: String, pricingPolicy: Int, isAvailable: Boolean)
    }
}
