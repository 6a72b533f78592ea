/*
 * Shows an order summary of subtotal, discount, shipping and a computed total, each formatted with
 * formatCurrencySpannable. Setting any of the three value properties redraws every label through
 * updateTotals, so values can come from XML attributes at construction or be assigned later from
 * code. The view is also its own LifecycleOwner, reporting ON_START when attached to a window and
 * ON_STOP when detached.
 */
package com.ellaria.mercadocarne.components.widgets.summary

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.binding2.GroupedTextBinding
import resources.R
import app.util.formatCurrencySpannable

class SummaryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Declared before the value properties and init so the binding already exists when a setter
     * first calls updateTotals.
     */
    private val binding: GroupedTextBinding = GroupedTextBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Sets the subtotal value. Triggers [updateTotals].
     */
    var subtotalValue: Double = 0.0
        set(value) {
            field = value
            updateTotals()
        }

    /**
     * Sets the discount value. Triggers [updateTotals].
     */
    var discountValue: Double = 0.0
        set(value) {
            field = value
            updateTotals()
        }

    /**
     * Sets the shipping fee. Triggers [updateTotals].
     */
    var shippingValue: Double = 0.0
        set(value) {
            field = value
            updateTotals()
        }

    init {
        val style = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SummaryView, 0, defStyleAttr
        )
        // applyAttributes only reaches updateTotals for attributes that are present, so the
        // explicit call after it is what shows the 0.0 defaults when none are set.
        try {
            applyAttributes(style)
            updateTotals()
            this.isClickable = true
            this.isFocusable = true
        } finally {
            style.recycle()
        }
    }

    /**
     * Updates the displayed totals and visibility of group views
     * based on the current subtotal, discount, and shipping values.
     */
    @JvmName("callSetShippingValue") fun setShippingValue(value: Double) { shippingValue = value }

    private fun updateTotals() {
        // The discount is added, so it is expected as a negative amount: subtotal 100, discount
        // -20 and shipping 15 give a total of 95.
        val total = subtotalValue + shippingValue + discountValue

        // The discount group shows only for a negative discount and the shipping group only for a
        // positive fee; a value of zero hides either group.
        binding.groupFirst.visibility = if (discountValue < 0) VISIBLE else GONE
        binding.groupSecond.visibility = if (shippingValue > 0) VISIBLE else GONE

        binding.labelTwo.text = formatCurrencySpannable(subtotalValue)
        binding.labelOne.text = formatCurrencySpannable(discountValue)
        binding.valueOne.text = formatCurrencySpannable(shippingValue)
        // A negative total is shown as 0.0, so subtotal 100 with discount -150 and no shipping
        // gives -50 and displays zero.
        binding.valueTwo.text = formatCurrencySpannable(if (total < 0) 0.0 else total)
    }

    /**
     * Applies values from XML attributes to the corresponding fields.
     *
     * @param style The styled attributes obtained from XML.
     */
    private fun applyAttributes(style: TypedArray) {
        // Attributes are read as floats and widened to Double; an absent attribute keeps 0.0 and
        // does not run the setter.
        if (style.hasValue(R.styleable.SummaryView_subtotalValue)) {
            subtotalValue = style.getFloat(R.styleable.SummaryView_subtotalValue, 0f).toDouble()
        }
        if (style.hasValue(R.styleable.SummaryView_discountValue)) {
            discountValue = style.getFloat(R.styleable.SummaryView_discountValue, 0f).toDouble()
        }
        if (style.hasValue(R.styleable.SummaryView_shippingValue)) {
            shippingValue = style.getFloat(R.styleable.SummaryView_shippingValue, 0f).toDouble()
        }
    }

    /**
     * The lazy delegate is only created after init has run, so lifecycle must not be read during
     * construction.
     */
    private val registry by lazy { LifecycleRegistry(this) }
    override val lifecycle: Lifecycle
        get() = registry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateTotals()
    }
}
