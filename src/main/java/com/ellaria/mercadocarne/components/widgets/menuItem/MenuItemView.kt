/*
 * Shows a clickable, focusable row with a title and an icon, taken from layout attributes or set
 * later through its public properties. Each property setter stores the value and calls
 * updateViews, which copies it into the bound views, so the binding must exist before any setter
 * runs; init therefore inflates first and only then reads attributes. The view is also its own
 * LifecycleOwner, dispatching ON_START when it is attached to a window and ON_STOP when it is
 * detached.
 */
package com.ellaria.mercadocarne.components.widgets.menuItem

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import databinding.MenuItemBinding
import res.StyleableIds

class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr),
    LifecycleOwner {

    //region Private Vars
    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    //endregion

    //region Vars
    var title: String = ""
        set(value) {
            field = value
            // updateViews skips an empty title, so assigning "" leaves the previous text on
            // screen.
            updateViews()
        }

    /**
     * Drawable resource id; 0 means no icon, and updateViews only loads positive ids.
     */
    var icon: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    /**
     * A color resource id, not a color int, resolved through ContextCompat.getColor when positive.
     */
    var iconTint: Int = 0
        set(value) {
            field = value
            updateViews()
        }
    //endregion

    //region Private Vars
    private val binding: MenuItemBinding
    //endregion

    //region Lifecycle

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.MenuItemView,
            0,
            defStyleAttr
        )
            .apply {
                try {
                    // Assigned before readAttributes because the setters it triggers call
                    // updateViews, which reads binding.
                    binding = MenuItemBinding.inflate(
                        LayoutInflater.from(context),
                        this@MenuItemView
                    )
                    readAttributes(this)
                    // Needed when no attribute is present, since then no setter has called
                    // updateViews.
                    updateViews()
                    isClickable = true
                    isFocusable = true
                } finally {
                    // Runs even if inflation throws, so the TypedArray is always recycled.
                    recycle()
                }
            }
    }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        // Moves the registry from STARTED back to CREATED, pairing with the ON_START sent on
        // attach.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }
    //endregion

    //region Methods
    private fun updateViews() = with(binding) {

        if (title.isNotEmpty()) {
            tvTitle.text = title
        }

        if (icon > 0) {
            ivIcon.setImageResource(icon)
        }

        if (iconTint > 0) {
            ivIcon.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    iconTint
                )
            )
        }
    }

    /**
     * A null title string falls back to "", and a missing icon id falls back to 0; updateViews
     * treats both as "leave unchanged".
     */
    @SuppressLint("Range")
    private fun readAttributes(typedArray: TypedArray) = with(typedArray) {
        if (hasValue(StyleableIds.MenuItemView_title)) {
            title = getString(StyleableIds.MenuItemView_title) ?: ""
        }

        if (hasValue(StyleableIds.MenuItemView_icon)) {
            icon = getResourceId(StyleableIds.MenuItemView_icon, 0)
        }
    }
    //endregion
}
