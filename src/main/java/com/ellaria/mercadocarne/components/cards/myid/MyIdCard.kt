/*
 * A card view that shows one bitmap. readAttributes can decode the bitmap from the image styleable
 * attribute, or code can assign it later through image. Each assignment re-runs bindView, which
 * turns the loading state on or off and pushes the bitmap into the holder's image view.
 */
package com.ellaria.mercadocarne.components.cards.myid

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.AttributeSet
import com.ellaria.mercadocarne.components.cards.base.BaseCard
import app.image.ImageViewHolder
import provider.LazyResourceProvider
import resources.DrawableIds
import resources.LayoutIds
import resources.StyleableIds

class MyIdCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseCard(context, attrs, defStyle) {

    override val layoutRes: Int get() = LayoutIds.myIdCard

    override val styleableRes: IntArray get() = StyleableIds.MyIdCard

    /**
     * The holder is created on first access and attached to this card. NONE mode skips
     * synchronization, so this property should only be read from the thread that owns the view.
     */
    override val resourceProvider: ImageViewHolder
            by lazy(LazyThreadSafetyMode.NONE) {
                LazyResourceProvider(ImageViewHolder::class.java).getResourceProvider().also { it.attachTo(this) }
            }

    // Shows a preview image in the layout editor only
    var image: Bitmap? =
        if (isInEditMode) BitmapFactory.decodeResource(resources, DrawableIds.myIdPreview) else null
        set(value) {
            field = value
            // Every assignment rebinds the view, including assigning null.
            bindView()
        }

    override fun bindView() {
        super.bindView()

        val current = image

        // A null image keeps the card in loading state.
        setLoading(current == null)
        isClickable = true
        isFocusable = true

        if (current != null) resourceProvider.imageView?.setImageBitmap(current)
        // Clearing the drawable on null stops the previous bitmap from staying on screen.
        if (current == null) resourceProvider.imageView?.setImageDrawable(null)
    }

    override fun readAttributes(typedArray: TypedArray) {
        if (typedArray.hasValue(StyleableIds.MyIdCard_image)) {
            val resId = typedArray.getResourceId(StyleableIds.MyIdCard_image, 0)
            // getResourceId returns the default 0 when no resource is set, so only a positive id
            // is decoded.
            if (resId > 0) image = resId.let { BitmapFactory.decodeResource(context.resources, it) }
        }
    }

    init {
        // Base card setup runs once all properties are initialized
        initialize(context, attrs, defStyle)
    }

}
