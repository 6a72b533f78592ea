/*
 * Shows a payment option as a clickable row with a title, a subtitle and an image loaded by Glide
 * from a string source, with optional tints for the image and its background. Every property
 * setter, and setEnabled, calls updateViews, which rewrites both texts and issues a fresh Glide
 * request, so each change reloads the image. Init inflates the binding before reading attributes
 * because the setters those reads trigger depend on it, then recycles the TypedArray in a finally
 * block. Attaching and detaching from a window drive the view's own lifecycle through ON_START and
 * ON_STOP.
 */
package com.ellaria.mercadocarne.components.widgets.paymentMethodItem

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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import app.binding2.FormGuidelinesBinding
import res.DrawableIds
import res.StyleableIds
import app.util.DensityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class PaymentMethodItemView @JvmOverloads constructor(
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
            updateViews()
        }

    var subtitle: String = ""
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Passed unchanged to Glide's load, so it holds whatever string source Glide accepts, such as
     * a URL; an empty string still starts a request and the placeholder shows meanwhile.
     */
    var image: String = ""
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Both tint fields are color resource ids; 0 means unset and matches the getResourceId
     * fallback in readAttributes.
     */
    var iconTint: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    var iconBackgroundTint: Int = 0
        set(value) {
            field = value
            updateViews()
        }
    //endregion

    //region Private Vars
    private val binding: FormGuidelinesBinding
    //endregion

    //region Init

    init {
        context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.PaymentMethodItemView,
            0,
            defStyleAttr
        )
            .apply {
                try {
                    // Must be assigned before readAttributes, because each setter it triggers
                    // calls updateViews on binding.
                    binding = FormGuidelinesBinding.inflate(
                        LayoutInflater.from(context),
                        this@PaymentMethodItemView
                    )
                    readAttributes(this)
                    // Covers layouts with none of the attributes, where no setter has run yet.
                    updateViews()
                    isClickable = true
                    isFocusable = true
                } finally {
                    // Recycling in finally returns the TypedArray even if inflation or a setter
                    // throws.
                    recycle()
                }
            }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Runs after the superclass has stored the new state, so updateViews sees it.
        updateViews()
    }
    //endregion

    //region Methods
    private fun updateViews() = with(binding) {
        // Inside with(binding) the short names refer to bound views, so the explicit this@ label
        // is what reads the view's own properties.
        this.title.text = this@PaymentMethodItemView.title
        this.subtitle.text = this@PaymentMethodItemView.subtitle

        // The request is tied to the bound ImageView: a thumbnail at one tenth size loads first,
        // the placeholder shows until then, all cache variants are kept on disk, and the bitmap is
        // center-cropped before its corners are rounded by DensityUtils.dpToPx(32, context).
        Glide.with(image)
            .load(this@PaymentMethodItemView.image)
            .thumbnail(.1f)
            .placeholder(DrawableIds.paymentMethodPlaceholder)
            .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
            .apply(
                RequestOptions().transform(
                    CenterCrop(),
                    RoundedCorners(
                        DensityUtils.dpToPx(32, context)
                    )
                )
            )
            .into(image)

        // Applied only for positive ids, so once a tint has been set, setting 0 keeps the old
        // tint.
        if (iconTint > 0) {
            image.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    iconTint
                )
            )
        }

        if (iconBackgroundTint > 0) {
            image.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    iconBackgroundTint
                )
            )
        }
    }

    /**
     * Each present attribute goes through its setter, so updateViews runs once per attribute
     * found, plus once more after this returns.
     */
    @SuppressLint("Range")
    private fun readAttributes(typedArray: TypedArray) = with(typedArray) {
        if (hasValue(StyleableIds.PaymentMethodItemView_title)) {
            title = getString(StyleableIds.PaymentMethodItemView_title) ?: ""
        }

        if (hasValue(StyleableIds.PaymentMethodItemView_image)) {
            image = getString(StyleableIds.PaymentMethodItemView_image) ?: ""
        }

        if (hasValue(StyleableIds.PaymentMethodItemView_iconTint)) {
            iconTint = getResourceId(StyleableIds.PaymentMethodItemView_iconTint, 0)
        }

        if (hasValue(StyleableIds.PaymentMethodItemView_iconBackgroundTint)) {
            iconBackgroundTint = getResourceId(StyleableIds.PaymentMethodItemView_iconBackgroundTint, 0)
        }

        if (hasValue(StyleableIds.PaymentMethodItemView_subtitle)) {
            subtitle = getString(StyleableIds.PaymentMethodItemView_subtitle) ?: ""
        }

        if (hasValue(StyleableIds.PaymentMethodItemView_enabled)) {
            // Defaults to true; assigning isEnabled goes through the overridden setEnabled and so
            // redraws.
            isEnabled = getBoolean(StyleableIds.PaymentMethodItemView_enabled, true)
        }
    }
    //endregion

    //region Lifecycle
    override val lifecycle: Lifecycle get() = lifecycleRegistry

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }
    //endregion
}
