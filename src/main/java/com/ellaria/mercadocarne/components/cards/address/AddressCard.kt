/*
 * Shows an address in a card built on BaseCard. A null address shows the loading placeholder. An
 * empty string shows the subtitle, moves the image to one side and uses the empty background. Any
 * other text becomes the title, with the image on the other side and the normal background. Every
 * assignment to address runs bindView again, so the image constraints are rewritten each time.
 */
package com.ellaria.mercadocarne.components.cards.address

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.ellaria.mercadocarne.components.cards.base.BaseCard
import ui.checkout.HeaderViews
import provider.LazyResourceProvider
import res.ColorIds
import res.LayoutRes

class AddressCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr) {

    /**
     * Built on first use and attached to this card; NONE mode adds no locking, so it must only be
     * touched from the UI thread that runs bindView and the setters.
     */
    private val headerViews: HeaderViews by lazy(LazyThreadSafetyMode.NONE) {
        LazyResourceProvider(HeaderViews::class.java).getResourceProvider().apply { attachTo(this@AddressCard) }
    }

    override val resourceProvider: HeaderViews
        get() = headerViews

    override val layoutRes: Int
        get() = LayoutRes.addressCard

    override val styleableRes: IntArray
        get() = intArrayOf() // No extra Styleable.

    override fun bindView() {
        super.bindView()

        // Null swaps in BaseCard's placeholder copy of the layout; neither branch below matches
        // null, so the header views keep what the last non-null value set.
        setLoading(address == null)

        when {
            address != null && address!!.isEmpty() -> {
                constrainImageEnd()
                headerViews.titleView?.visibility = View.GONE
                headerViews.subtitleView?.visibility = View.VISIBLE
                headerViews.rootLayout?.setBackgroundColor(
                    ContextCompat.getColor(context, ColorIds.addressEmptyBackground)
                )
            }
            address != null && address!!.isNotEmpty() -> {
                constrainImageStart()
                headerViews.titleView?.visibility = View.VISIBLE
                headerViews.titleView?.text = address
                headerViews.subtitleView?.visibility = View.GONE
                headerViews.rootLayout?.setBackgroundColor(
                    ContextCompat.getColor(context, ColorIds.addressBackground)
                )
            }
        }
    }

    /**
     * In the layout editor the card starts with sample text, so the preview shows the title branch
     * instead of loading; "" picks the empty branch and "abc" the title branch.
     */
    var address: String? = if (isInEditMode) "Address" else null
        set(value) {
            field = value
            bindView()
        }

    override fun readAttributes(typedArray: TypedArray) = Unit

    /**
     * Must stay below the headerViews and address declarations: Kotlin runs initializers and init
     * blocks in textual order, and initialize calls bindView, which reads both.
     */
    init {
        initialize(context, attrs, defStyleAttr)
    }

    // Drops the image's horizontal constraints before it is attached to one side.
    private fun constrainImageEnds(constraintSet: ConstraintSet) {
        if (headerViews.rootLayout != null) {
            constraintSet.clear(headerViews.imageView?.id ?: 0, ConstraintSet.START)
            constraintSet.clear(headerViews.imageView?.id ?: 0, ConstraintSet.END)
        }
    }

    private fun constrainImageStart() {
        headerViews.rootLayout?.let {
            val constraintSet = ConstraintSet()

            // Cloning keeps the layout's current constraints, so applying the set changes only the
            // image's horizontal anchors.
            constraintSet.clone(it)
            constrainImageEnds(constraintSet)
            // The image's start edge goes on the start of the end guideline.
            constraintSet.connect(
                headerViews.imageView?.id ?: 0,
                ConstraintSet.START,
                headerViews.endGuideline?.id ?: 0,
                ConstraintSet.START
            )
            constraintSet.applyTo(it)
        }
    }

    private fun constrainImageEnd() {
        headerViews.rootLayout?.let {
            val constraintSet = ConstraintSet()

            constraintSet.clone(it)
            constrainImageEnds(constraintSet)
            // The image's end edge goes on the end of the start guideline, mirroring
            // constrainImageStart.
            constraintSet.connect(
                headerViews.imageView?.id ?: 0,
                ConstraintSet.END,
                headerViews.startGuideline?.id ?: 0,
                ConstraintSet.END
            )
            constraintSet.applyTo(it)
        }
    }
}
