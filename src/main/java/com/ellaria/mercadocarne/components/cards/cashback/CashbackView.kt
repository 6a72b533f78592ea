/*
 * Shows a cashback card with a tinted background, a circle-cropped icon loaded from a URL by
 * Glide, a title and a subtitle, all held in an inflated view binding. Each public property setter
 * stores its value and re-runs one refresh routine that pushes every field into the bound views,
 * so callers may set properties in any order. At construction, XML attributes are copied in
 * through those setters, and a final refresh binds the views even when no attribute is present.
 * The view is also its own LifecycleOwner: it moves to started when attached to a window and to
 * stopped when detached.
 */
package com.ellaria.mercadocarne.components.cards.cashback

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
import com.bumptech.glide.Glide
import res.DrawableIds
import res.Styleable
import viewbinding.CashbackViewBinding
import com.bumptech.glide.request.RequestOptions

class CashbackView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {

    /**
     * Inflated with this view as parent during field initialization, before the init block runs,
     * so the refreshes triggered from init already find the child views.
     */
    val binding = CashbackViewBinding.inflate(LayoutInflater.from(context), this)
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }

    /**
     * Holds a color resource id, where 0 means none, so the background keeps whatever tint it
     * already has.
     */
    var background: Int = 0
        set(value) {
            field = value
            updateViews()
        }
    var icon: String? = ""
        set(value) {
            field = value
            updateViews()
        }
    var title: String? = ""
        set(value) {
            field = value
            updateViews()
        }
    var subtitle: String? = ""
        set(value) {
            field = value
            updateViews()
        }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    init {
        // Attributes are resolved through the theme with defStyleAttr as the default style, and
        // the finally block recycles the TypedArray even if reading throws.
        context.theme.obtainStyledAttributes(attrs, Styleable.CashbackView, 0, defStyleAttr).run {
            try {
                applyAttributes(this)
                updateViews()
            } finally {
                recycle()
            }
        }
    }

    private fun updateViews() {
        with(binding) {
            // Tint only when a color resource has been set
            if (this@CashbackView.background > 0) {
                // Inside with(binding) the bare names refer to the binding's views, so the card's
                // own properties must be reached through this@CashbackView.
                background.backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, this@CashbackView.background))
            }

            icon.let {
                // A null or failing URL falls back to the placeholder drawable, and the loaded
                // image is cached on disk and cropped to a circle.
                Glide.with(it).load(this@CashbackView.icon)
                    .error(DrawableIds.ic_cashback_placeholder)
                    .placeholder(DrawableIds.ic_cashback_placeholder)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                    .apply(RequestOptions.circleCropTransform())
                    .into(it)
            }

            title.text = this@CashbackView.title
            subtitle.text = this@CashbackView.subtitle
        }

    }

    private fun applyAttributes(array: TypedArray) {
        with(array) {
            // Only attributes present in XML override the defaults, and each assignment here
            // triggers a full refresh.
            if (hasValue(Styleable.CashbackView_icon)) icon = getString(Styleable.CashbackView_icon)
            if (hasValue(Styleable.CashbackView_title)) title = getString(Styleable.CashbackView_title)
            if (hasValue(Styleable.CashbackView_subtitle)) subtitle = getString(Styleable.CashbackView_subtitle)
            // getResourceId returns 0 when the value is not a resource, and the refresh treats 0
            // as no tint.
            if (hasValue(Styleable.CashbackView_background)) background = getResourceId(Styleable.CashbackView_background, 0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()

    }
}
