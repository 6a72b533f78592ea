/*
 * Renders a payment method as a card whose look depends on number. A null number shows the loading
 * state. An empty number shows a placeholder with the icon pinned to the start. Any other value
 * shows the masked number, the method name and the chosen icon pinned to the end. Each assignment
 * to number, method or image rebinds the whole card. The views come from a lazily created
 * ScreenViews that attaches to this card on first access, and alignment clones the container's
 * constraints, rewires the icon and applies them back.
 */
package com.ellaria.mercadocarne.components.cards.payment

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.ellaria.mercadocarne.components.cards.base.BaseCard
import provider.LazyResourceProvider
import res.ColorIds
import res.DimenIds
import res.DrawableIds
import res.LayoutRes
import res.StringIds
import ui.layout.ScreenViews
import kotlin.math.roundToInt

class PaymentCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCard(
    context, attrs, defStyleAttr
) {

    /**
     * The layout editor previews a filled card with these values; at runtime number and method
     * start null, which bindView treats as still loading.
     */
    var number: String? = if (isInEditMode) "0000 0000 0000 0000" else null
        set(value) {
            field = value
            bindView()
        }

    var method: String? = if (isInEditMode) "Cartão de crédito" else null
        set(value) {
            field = value
            bindView()
        }

    var image: Int = DrawableIds.ic_payment_card
        set(value) {
            field = value
            bindView()
        }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread.
     */
    override val resourceProvider: ScreenViews by lazy(LazyThreadSafetyMode.NONE) {
        LazyResourceProvider(ScreenViews::class.java).getResourceProvider()
                .also {
                    it.attachTo(this)
                }
    }

    init {
        super.initialize(context, attrs, defStyleAttr)
    }

    override val layoutRes: Int
        get() = LayoutRes.view_payment_card

    /**
     * An empty array declares no custom attributes, so readAttributes has nothing to read.
     */
    override val styleableRes: IntArray
        get() = IntArray(0)

    override fun readAttributes(typedArray: TypedArray) {
    }

    /**
     * Drops the icon's start (ConstraintSet.START, 6) and end (ConstraintSet.END, 7) connections
     * so the new anchor is not fought by the opposite side.
     */
    private fun constrainImageViews(constraints: ConstraintSet) {
        with(resourceProvider) {
            if (container != null) {
                constraints.clear(
                    icon?.id ?: 0,
                    6
                )
                constraints.clear(
                    icon?.id ?: 0,
                    7
                )
            }
        }
    }

    /**
     * Keeps only the last four characters, so "1234 5678 9012 3456" passes "3456" into
     * masked_number; shorter input is passed whole.
     */
    private fun maskNumber(cardNumber: String): String {
        val lastFourDigits = cardNumber.takeLast(4)
        return context.getString(StringIds.masked_number, lastFourDigits)
    }

    private fun alignImageEnd() {
        with(resourceProvider) {
            container?.also { constraintLayout ->
                ConstraintSet().also { constraints: ConstraintSet ->
                    constraints.clone(constraintLayout)
                    constrainImageViews(constraints)
                    constraints.connect(
                        icon?.id ?: 0,
                        7,
                        endGuide?.id ?: 0,
                        7
                    )
                    constraints.applyTo(constraintLayout)
                }
            }
            // End alignment zeroes the start margin so the spacing used for start alignment no
            // longer pushes the icon.
            icon?.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.marginStart = 0
                    layoutParams = it
                }
            }
        }
    }

    private fun alignImageStart() {
        with(resourceProvider) {
            container?.also { constraintLayout ->
                ConstraintSet().also { constraints: ConstraintSet ->
                    constraints.clone(constraintLayout)
                    constrainImageViews(constraints)
                    constraints.connect(
                        icon?.id ?: 0,
                        6,
                        startGuide?.id ?: 0,
                        6
                    )
                    constraints.applyTo(constraintLayout)
                }
            }
            icon?.apply {
                (layoutParams as ViewGroup.MarginLayoutParams).also {
                    // Start alignment restores the margin from payment_card_icon_margin, rounded
                    // to the nearest whole pixel.
                    it.marginStart = this@PaymentCard.context.resources
                        .getDimension(DimenIds.payment_card_icon_margin)
                        .roundToInt()

                    layoutParams = it
                }
            }
        }
    }

    override fun bindView() {
        super.bindView()

        // Loading stays on until a number is set, even an empty one; null then matches neither
        // branch and leaves the views untouched.
        setLoading(number == null)

        when {
            // An empty number hides both text rows, shows the tertiary text, resets the default
            // icon and uses the empty background colour.
            number?.isEmpty() == true -> {
                alignImageStart()
                with(resourceProvider) {
                    secondaryText?.visibility = View.GONE
                    primaryText?.visibility = View.GONE
                    tertiaryText?.visibility = View.VISIBLE
                    icon?.setImageResource(DrawableIds.ic_payment_card)
                    container?.setBackgroundColor(
                        ContextCompat.getColor(context, ColorIds.payment_card_empty_background)
                    )
                }
            }
            number?.isNotEmpty() == true -> {
                alignImageEnd()
                with(resourceProvider) {
                    secondaryText?.visibility = View.VISIBLE
                    primaryText?.visibility = View.VISIBLE
                    tertiaryText?.visibility = View.GONE
                    // The image property is applied only in this branch, so a custom icon shows
                    // only once a non-empty number is set.
                    secondaryText?.text = number?.let { maskNumber(it) }
                    primaryText?.text = method
                    icon?.setImageResource(image)
                    container?.setBackgroundColor(
                        ContextCompat.getColor(context, ColorIds.payment_card_background)
                    )
                }
            }
            else -> Unit
        }
    }
}
