/*
 * Shows a card with an image, a title and an action label, reaching its views through a lazily
 * created holder once the card's layout has been inflated in init. The setters write straight into
 * those views. The image can come from a drawable resource, a Drawable or a URL loaded by Glide,
 * and setting a deep link makes the whole card open it when tapped. XML attributes are read once
 * at construction and routed through the same setters.
 */
package com.ellaria.mercadocarne.components.cards.image

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import ui.cardholder.CardViewHolder
import com.bumptech.glide.Glide
import res.DrawableIds
import res.LayoutRes
import res.Styleable

class ImageCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Created on first use, which happens inside init after inflateLayout has added the children.
     */
    private val provider by lazy { CardViewHolder(this) }

    /**
     * A null value only updates the field and leaves the current image in place.
     */
    var srcDrawableRes: Int? = null
        set(value) {
            field = value
            if (value != null) {
                provider.imageView.setImageDrawable(ContextCompat.getDrawable(context, value))
            }
        }
    var srcDrawable: Drawable? = null
        set(value) {
            field = value
            if (value != null) {
                provider.imageView.setImageDrawable(value)
            }
        }
    var title: String = ""
        set(value) {
            field = value
            provider.titleView.text = value
        }
    var actionTitle: String = ""
        set(value) {
            field = value
            provider.actionView.text = value
        }
    var srcUrl: String = ""
        set(value) {
            // In the layout editor no network load runs, and the placeholder drawable is shown
            // instead.
            if (isInEditMode) {
                field = value
                provider.imageView.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.image_placeholder))
            } else {
                field = value
                Glide.with(this)
                    .load(value)
                    .error(DrawableIds.image_placeholder)
                    .into(provider.imageView)
            }
        }
    var deepLink: String = ""
        set(value) {
            field = value
            // Each assignment replaces the card's click listener, and a link that cannot be parsed
            // or handled is logged under the class name instead of crashing.
            setOnClickListener { view ->
                try {
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value)))
                } catch (e: Exception) {
                    Log.e(this::class.java.simpleName, e.stackTraceToString())
                }
            }
        }

    init {
        inflateLayout()
        context.theme.obtainStyledAttributes(attrs, Styleable.ImageCardView, 0, defStyleAttr).run {
            try {
                with(provider) {
                    // Title and action label are always assigned and become empty when the
                    // attribute is absent, while the image sources are set only when present; if
                    // both are present, srcDrawable is applied after srcUrl.
                    title = getString(Styleable.ImageCardView_title).orEmpty()
                    actionTitle = getString(Styleable.ImageCardView_actionTitle).orEmpty()

                    if (hasValue(Styleable.ImageCardView_srcUrl))
                        srcUrl = getString(Styleable.ImageCardView_srcUrl).orEmpty()

                    if (hasValue(Styleable.ImageCardView_srcDrawable))
                        srcDrawable = getDrawable(Styleable.ImageCardView_srcDrawable)
                }
            } finally {
                recycle()
            }
        }
    }

    private fun inflateLayout() {
        inflate(context, LayoutRes.view_image_card, this)
    }
}
