/*
 * Displays a single tooltip text in an inflated label, taking the text from a string resource, an
 * XML attribute or a later assignment. Setting tooltipText pushes it to the label at once. The
 * view also acts as its own LifecycleOwner, starting when attached to a window and stopping when
 * detached.
 */
package com.ellaria.mercadocarne.components.widgets.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.binding2.SingleTextBinding
import resources.R

class TooltipSwift @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Inflated with attachToParent true, and declared before tooltipText so the label exists when
     * the setter first runs.
     */
    private val binding : SingleTextBinding = SingleTextBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Returns the text to be displayed inside the tooltip.
     */
    var tooltipText: String = context.getString(R.string.swiftbutton_add)
        set(value) {
            field = value
            updateText()
        }

    init {
        val style = context.theme.obtainStyledAttributes(
            attrs, R.styleable.TooltipSwift, 0, defStyleAttr
        )
        try {
            if (style.hasValue(R.styleable.TooltipSwift_tooltipText)) {
                // An attribute that is present but yields null becomes an empty string rather than
                // the resource default.
                tooltipText = style.getString(R.styleable.TooltipSwift_tooltipText) ?: ""
            }
            // The property initializer sets the field without going through the setter, so this
            // call is what shows the default text when no attribute is given.
            updateText()
        } finally {
            style.recycle()
        }
    }

    /**
     * Sets the text to be displayed in the tooltip.
     */
    private fun updateText() {
        binding.label.text = tooltipText
    }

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

}
