package com.ellaria.mercadocarne.components.widgets.checkoutItem

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import bindings.CheckoutItemBinding
import resources.StyleableIds

/**
 * Represents a checkout item in the form of a `ConstraintLayout`.
 * Encapsulates UI components displaying details such as title, description, notes, and icons.
 * Utilizes a Lifecycle-aware mechanism with a `LifecycleRegistry` for managing state.
 */
class CheckoutItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Assigned in init before any setter can call updateViews, because the property initializers
     * do not run setters.
     */
    private lateinit var binding: CheckoutItemBinding

    /**
     * The checkout item's title.
     */
    var title: String = ""
        set(value) {
            field = value
            updateViews()
        }

    /**
     * The checkout item's description.
     */
    var description: String = ""
        set(value) {
            field = value
            updateViews()
        }

    /**
     * The checkout item's note.
     */
    var note: String = ""
        set(value) {
            field = value
            updateViews()
        }


    var spannedNote: Spanned? = null
        set(value) {
            field = value
            updateViews()
        }

    /**
     * The checkout item's icon.
     */
    @DrawableRes
    var icon: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    /**
     * ID of a color to use for the icon's tint.
     */
    @ColorRes
    var iconTint: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    init {
        context.theme.obtainStyledAttributes(attrs, StyleableIds.CheckoutItemView, 0, defStyleAttr).apply {
            try {
                binding = CheckoutItemBinding.inflate(LayoutInflater.from(context), this@CheckoutItemView)
                // Attributes are read after inflation because each setter calls updateViews, which
                // reads the binding.
                readAttributes(this)
                updateViews()
                // This runs after readAttributes, so XML cannot turn clickability off.
                isClickable = true
                isFocusable = true
            } finally {
                // The finally block recycles the typed array even if inflation or attribute
                // reading throws.
                recycle()
            }
        }
    }

    /* Updates the view to reflect any recent changes to the data. */
    // The set-calls Kotlin callers make on the texts.
    @JvmName("callSetDescription") fun setDescription(value: String) { description = value }
    @JvmName("callSetNote") fun setNote(value: String) { note = value }
    @JvmName("callSetSpannedNote") fun setSpannedNote(value: Spanned?) { spannedNote = value }

    private fun updateViews() {
        with(binding) {
            tvTitle.text = title
            // Edit shows only when enabled with a description. Add shows only when enabled without
            // one. Disabled hides both.
            tvEdit.visibility = View.GONE.takeIf { !isEnabled || description.isEmpty() } ?: View.VISIBLE
            ivAdd.visibility = View.VISIBLE.takeIf { isEnabled && description.isEmpty() } ?: View.GONE
            tvDescription.visibility = View.GONE.takeIf { description.isEmpty() } ?: View.VISIBLE
            tvDescription.text = description
            // The note is hidden when the plain note is empty and the spanned note is null or
            // empty.
            tvNote.visibility = View.GONE.takeIf { note.isEmpty() && spannedNote?.isEmpty() != false } ?: View.VISIBLE
            // A non-empty plain note takes precedence over spannedNote.
            tvNote.text = note.takeIf { note.isNotEmpty() } ?: spannedNote
            // A value of 0 means unset, so the previous image and tint are left as they are.
            if (icon > 0) ivIcon.setImageResource(icon)
            if (iconTint > 0) ivIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context, iconTint)))
        }
    }

    /** Moves the lifecycle to [Lifecycle.State.STARTED] when the view is attached. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /** Stops the lifecycle when the view is detached. */
    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

    private fun readAttributes(typedArray: TypedArray) {
        if (typedArray.hasValue(StyleableIds.CheckoutItemView_title)) {
            // A null string becomes empty, which hides the description and note rows.
            title = typedArray.getString(StyleableIds.CheckoutItemView_title)?: ""
        }

        if (typedArray.hasValue(StyleableIds.CheckoutItemView_icon)) {
            icon = typedArray.getResourceId(StyleableIds.CheckoutItemView_icon, 0)
        }

        if (typedArray.hasValue(StyleableIds.CheckoutItemView_description)) {
            description = typedArray.getString(StyleableIds.CheckoutItemView_description)?: ""
        }

        if (typedArray.hasValue(StyleableIds.CheckoutItemView_note)) {
            note = typedArray.getString(StyleableIds.CheckoutItemView_note)?: ""
        }

        if (typedArray.hasValue(StyleableIds.CheckoutItemView_enabled)) {
            isEnabled = typedArray.getBoolean(StyleableIds.CheckoutItemView_enabled, true)
        }
    }

    /**
     * Sets the "enabled" state of the `CheckoutItemView` and updates the related views
     * to reflect the new state.
     *
     * @param enabled Whether the view should be enabled.
     */
    override fun setEnabled(enabled: Boolean) {
        // super runs first so updateViews reads the new isEnabled.
        super.setEnabled(enabled)
        updateViews()
    }
}
