/*
 * Shows a quantity and forwards each tap on its two buttons to the listener, without changing
 * count itself. The owner updates count in response, and the setter then redraws the caption. The
 * view is its own LifecycleOwner: it reaches STARTED on attach and STOPPED on detach.
 */
package com.ellaria.mercadocarne.components.widgets.counter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.binding2.ProductDetailBinding
import res.R

class QuantityItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    private val lifecycleRegistry: LifecycleRegistry by lazy {
        LifecycleRegistry(this)
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * The setter stores any value, including negatives and repeats, and always redraws the
     * caption.
     */
    var count: Int = 0
        set(value) {
            field = value
            updateCountText()
        }

    /**
     * This must be set before either button is tapped, because the click handlers call it directly
     * and an unset lateinit property throws.
     */
    private lateinit var listener: OnQuantityChangeListener
    private val binding: ProductDetailBinding

    init {
        // The typed array is always recycled in finally, even if inflation throws; no attribute is
        // read from it.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.QuantityItemView, 0, defStyleAttr)
        try {
            binding = ProductDetailBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
            )
            bindClickListeners()
            updateCountText()
        } finally {
            a.recycle()
        }
    }

    fun setListener(listener: OnQuantityChangeListener) {
        this.listener = listener
    }

    private fun updateCountText() {
        binding.caption.text = count.toString()
    }

    private fun bindClickListeners() {
        // The photo view is the decrease button and the content view is the increase button.
        binding.photo.setOnClickListener { listener.onDecrease() }
        binding.content.setOnClickListener { listener.onIncrease() }
    }

    interface OnQuantityChangeListener {
        fun onIncrease()
        fun onDecrease()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

    /**
     * After the enabled state changes, the caption is redrawn from count; the caption text itself
     * does not depend on that state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateCountText()
    }
}
