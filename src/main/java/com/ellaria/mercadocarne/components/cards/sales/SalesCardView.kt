/*
 * A banner card that shows a title and description and, when tapped, opens its deep link with an
 * ACTION_VIEW intent and then reports the click to the event listener. Setting title, description
 * or the deep link rebinds the view, and the XML attributes read in readAttributes go through
 * those same setters. The resource provider is created on first access and attached to this card.
 */
package com.ellaria.mercadocarne.components.cards.sales

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import com.ellaria.mercadocarne.components.cards.base.BaseCard
import provider.LazyResourceProvider
import resources.LayoutIds
import resources.StyleableIds
import summary.SummaryViewHolder

/** A widget that hosts a banner-style card. */
class SalesCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : BaseCard(context, attrs, defStyleAttrs) {

    /** The banner's title. */
    var title: String = ""
        set(value) {
            field = value
            // Every assignment rebinds, so readAttributes can trigger up to three binds in a row.
            bindView()
        }

    /** The banner's description. */
    var description: String = ""
        set(value) {
            field = value
            bindView()
        }

    /** The banner's deep link url */
    var actionDeepLink: String = ""
        set(value) {
            field = value
            bindView()
        }

    /** The banner's card type. */
    var cardType: Int = 0

    /**
     * The provider is created and attached on its first access. NONE skips locking, so this only
     * holds if access stays on one thread.
     */
    override val resourceProvider by lazy(LazyThreadSafetyMode.NONE) {
        LazyResourceProvider(SummaryViewHolder::class.java).getResourceProvider().apply {
            attachTo(this@SalesCardView)
        }
    }

    override val layoutRes: Int
        get() = LayoutIds.salesCardView

    override val styleableRes: IntArray
        get() = StyleableIds.SalesCardView

    init {
        initialize(context, attrs, defStyleAttrs)
    }

    override fun bindView() {
        super.bindView()

        resourceProvider.primaryText?.text = title
        resourceProvider.secondaryText?.text = description

        // The listener is set again on every bind, so it replaces any click listener set on this
        // card earlier.
        setOnClickListener(this::onCardClick)
    }

    override fun readAttributes(typedArray: TypedArray) {
        typedArray.apply {
            if (hasValue(StyleableIds.SalesCardView_title))
                // getString can return null, so the current value is kept in that case.
                title = getString(StyleableIds.SalesCardView_title) ?: title
            if (hasValue(StyleableIds.SalesCardView_description))
                description = getString(StyleableIds.SalesCardView_description) ?: description
            if (hasValue(StyleableIds.SalesCardView_actionDeepLink))
                actionDeepLink = getString(StyleableIds.SalesCardView_actionDeepLink) ?: actionDeepLink
            if (hasValue(StyleableIds.SalesCardView_cardType))
                // cardType has no custom setter, so reading it does not rebind the view.
                cardType = getInt(StyleableIds.SalesCardView_cardType, 0)
        }
    }

    /** Opens the card's deep link and reports the click to the event listener. */
    private fun onCardClick(v: View) {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(actionDeepLink)
            )
        )
        // The listener gets the simple class name, "SalesCardView", as the click source.
        eventListener?.onClick(SalesCardView::class.java.simpleName)
    }
}
