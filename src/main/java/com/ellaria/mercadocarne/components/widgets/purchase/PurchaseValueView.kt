/*
 * Shows three stacked texts: a title, a monetary value and details, each with its own color
 * resource. Properties come from layout attributes or from the public setters, and each assignment
 * calls updateViews to refresh all three texts and colors. A null or empty title hides the first
 * text, while the value always shows, falling back to R$ 0,00 and drawing its first two characters
 * smaller. The binding is inflated before attributes are read because the setters need it, and
 * window attach and detach dispatch ON_START and ON_STOP to the view's own lifecycle registry.
 */
package com.ellaria.mercadocarne.components.widgets.purchase

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.binding2.ThreeTextBinding
import res.ColorIds
import res.StyleableIds

class PurchaseValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    LifecycleOwner {
    /**
     * Lazily created; its state changes only through the attach and detach hooks.
     */
    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }

    private val binding: ThreeTextBinding

    /**
     * Null or empty hides textFirst entirely rather than leaving a blank line.
     */
    var title: String? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Null shows the default amount R$ 0,00 instead of an empty value.
     */
    var value: String? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Assigned straight to textThird, so null leaves that text empty but still visible.
     */
    var details: String? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * These are color resource ids resolved on every updateViews through ContextCompat.getColor,
     * not color ints.
     */
    var textTitleColorRes: Int = ColorIds.defaultTextColor
        set(value) {
            field = value
            updateViews()
        }

    var textValueColorRes: Int = ColorIds.defaultTextColor
        set(value) {
            field = value
            updateViews()
        }

    var textDetailsColorRes: Int = ColorIds.defaultTextColor
        set(value) {
            field = value
            updateViews()
        }

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.PurchaseValueView,
            0,
            defStyleAttr
        ).apply {
            try {
                // The third argument attaches the inflated layout to this view.
                binding = ThreeTextBinding.inflate(
                    LayoutInflater.from(context),
                    this@PurchaseValueView,
                    true
                )
                // Runs after binding is set, since every setter it triggers calls updateViews.
                readAttributes(this)
                updateViews()
            } finally {
                recycle()
            }
        }
    }

    /**
     * Removes every space, then shrinks the first two characters to 70% size; for example "R$
     * 12,50" becomes "R$12,50" with "R$" smaller.
     */
    private fun formatValue(value: String): SpannableString {
        val cleanedValue = value.replace(" ", "")
        val formattedValue = StringBuilder(cleanedValue)
        val spannableString = SpannableString(formattedValue.toString())

        // An empty string gets no span, because a range from 0 to 2 would not fit in it.
        if (cleanedValue.isNotEmpty()) {
            val sizeSpan = RelativeSizeSpan(0.7f)
            spannableString.setSpan(sizeSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableString
    }

    private fun updateViews() {
        // isNullOrEmpty covers both an unset title and one read as "" from attributes.
        if (title.isNullOrEmpty()) {
            binding.textFirst.visibility = View.GONE
        } else {
            binding.textFirst.visibility = View.VISIBLE
            binding.textFirst.text = title
            binding.textFirst.setTextColor(ContextCompat.getColor(context, textTitleColorRes))
        }

        // The null fallback makes the value line always visible, formatted like any other amount.
        binding.textSecond.text = formatValue(value ?: "R$ 0,00")
        binding.textSecond.setTextColor(ContextCompat.getColor(context, textValueColorRes))

        // Unlike the title, details never changes visibility.
        binding.textThird.text = details
        binding.textThird.setTextColor(ContextCompat.getColor(context, textDetailsColorRes))
    }

    @SuppressLint("Range")
    private fun readAttributes(typedArray: TypedArray) {
        with(typedArray) {
            if (hasValue(StyleableIds.PurchaseValueView_title)) {
                title = getString(StyleableIds.PurchaseValueView_title)
            }

            if (hasValue(StyleableIds.PurchaseValueView_value)) {
                value = getString(StyleableIds.PurchaseValueView_value)
            }

            if (hasValue(StyleableIds.PurchaseValueView_details)) {
                details = getString(StyleableIds.PurchaseValueView_details)
            }

            if (hasValue(StyleableIds.PurchaseValueView_textTitleColor)) {
                textTitleColorRes = getResourceId(StyleableIds.PurchaseValueView_textTitleColor, ColorIds.defaultTextColor)
            }

            if (hasValue(StyleableIds.PurchaseValueView_textTitleColor)) {
                textTitleColorRes = getResourceId(StyleableIds.PurchaseValueView_textTitleColor, ColorIds.defaultTextColor)
            }

            if (hasValue(StyleableIds.PurchaseValueView_textValueColor)) {
                textValueColorRes = getResourceId(StyleableIds.PurchaseValueView_textValueColor, ColorIds.defaultTextColor)
            }

            if (hasValue(StyleableIds.PurchaseValueView_textDetailsColor)) {
                textDetailsColorRes = getResourceId(StyleableIds.PurchaseValueView_textDetailsColor, ColorIds.defaultTextColor)
            }
        }
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    // The set-calls Kotlin callers make on the text properties.
    @JvmName("callSetTitle") fun setTitle(value: String?) { title = value }
    /**
     * setValue assigns this.value because its parameter shadows the property; the JvmName renames
     * keep these functions apart from the JVM setters generated for the properties.
     */
    @JvmName("callSetValue") fun setValue(value: String?) { this.value = value }
    @JvmName("callSetDetails") fun setDetails(value: String?) { details = value }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Moves the registry to STARTED, so lifecycle-aware observers bound to this view start
        // only once it is on screen.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        // Sends ON_STOP before the superclass handles the detach, moving the registry back to
        // CREATED.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }
}
