package com.ellaria.mercadocarne.components.toolbar

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.WindowInsets
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import resources.ColorIds
import resources.StyleIds
import resources.StyleableIds

/** Toolbar with the app's default title style that also acts as a [LifecycleOwner]. */
class SwiftToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = StyleIds.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr), LifecycleOwner {
    /**
     * This block runs before the property initializers below, so it must not touch
     * lifecycleRegistry or insetsApplied.
     */
    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.SwiftToolbar,
            0,
            defStyleAttr
        )

        // The finally block recycles the typed array even if styling throws.
        try {
            applyDefaultStyle()
        } finally {
            typedArray.recycle()
        }
    }

    private val lifecycleRegistry = LifecycleRegistry(this)

    private var insetsApplied = false

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * Adds the status bar height to the toolbar's top padding, once, when the toolbar
     * fits system windows.
     *
     * @param insets The [WindowInsets] provided by the system, containing information about
     *               occluded areas of the screen, such as the status bar.
     * @return The [insets] passed in, or a new [WindowInsets] built from them when they are null.
     */
    override fun onApplyWindowInsets(insets: WindowInsets?): WindowInsets? {
        // The flag keeps repeated insets dispatches from adding the height again. For example, a
        // top padding of 8 with a status bar of 24 becomes 32 once and stays 32.
        if (!insetsApplied && fitsSystemWindows) {
            // API 30+ reads status-bar insets only. Older versions use the top of all system
            // window insets.
            val statusBarHeight = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                insets
                    ?.getInsets(WindowInsets.Type.statusBars())
                    ?.top
            } else {
                @Suppress("DEPRECATION") insets?.systemWindowInsetTop
            } ?: 0

            setPadding(
                paddingLeft, paddingTop + statusBarHeight, paddingRight, paddingBottom
            )
            insetsApplied = true
        }

        return if (insets == null) WindowInsets(insets as WindowInsets?) else insets
    }

    /** Moves the lifecycle to [Lifecycle.State.STARTED] when the view is attached. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers receive ON_CREATE then ON_START on the first attach.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    /** Stops the lifecycle when the view is detached. */
    override fun onDetachedFromWindow() {
        // Observers see the stop before the view finishes detaching. The lifecycle returns to
        // CREATED and never reaches DESTROYED here.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        (children.firstOrNull { it is TextView } as? TextView)?.let { title ->
            layoutTitle(title, 0, right - left)
        }
    }

    /** Stretches the title label between [left] and [right] and centres its text. */
    private fun layoutTitle(title: TextView, left: Int, right: Int) {
        title.layout(left, title.top, right, title.bottom)
        val navIcon = navigationIcon
        navIcon?.let {
            // Padding both sides by the icon width keeps the centred text symmetric and clear of
            // the icon. For example, a 48px icon leaves the text the width minus 96px.
            title.setPadding(
                /* left = */ it.intrinsicWidth,
                /* top = */ 0,
                /* right = */ it.intrinsicWidth,
                /* bottom = */ 0
            )
        }
        title.gravity = Gravity.CENTER
    }

    private fun applyDefaultStyle() {
        setTitleTextAppearance(context, StyleIds.toolbarTextAppearance)
        setTitleTextColor(ContextCompat.getColor(context, ColorIds.toolbarTitle))
    }
}
