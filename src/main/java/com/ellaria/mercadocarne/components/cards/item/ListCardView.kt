/*
 * Shows a list card with a title and a subtitle that opens a deep link when tapped, built on
 * BaseCard. It gives the base class its layout, its styleable array and a text-view holder, and it
 * overrides the steps that read attributes and bind views. Every property setter re-runs bindView,
 * so the card shows each change at once.
 */
package com.ellaria.mercadocarne.components.cards.item

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import binding.TextViewHolder
import com.ellaria.mercadocarne.components.cards.base.BaseCard
import provider.LazyResourceProvider
import res.LayoutRes
import res.Styleable
import app.util.DensityUtils

class ListCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCard(context, attrs, defStyleAttr) {

    override val layoutRes: Int
        get() = LayoutRes.view_list_card

    override val styleableRes: IntArray
        get() = Styleable.ListCardView

    /**
     * Created without synchronization, so it should first be touched from a single thread; the
     * provider attaches itself to this card before it is cast to TextViewHolder.
     */
    override val resourceProvider: TextViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        LazyResourceProvider(TextViewHolder::class.java).getResourceProvider().apply {
            attachTo(this@ListCardView)
        } as TextViewHolder
    }

    var title: String = ""
        set(value) {
            field = value
            bindView()
        }
    var subtitle: String = ""
        set(value) {
            field = value
            bindView()
        }
    var actionDeepLink: String = ""
        set(value) {
            field = value
            bindView()
        }

    init {
        initialize(context, attrs, defStyleAttr)
    }

    override fun bindView() {
        super.bindView()
        // Corner radius and elevation are set in pixels, converted from 16 dp and 8 dp, and are
        // reapplied on every bind.
        this.radius = DensityUtils.dpToPx(16, context).toFloat()
        this.elevation = DensityUtils.dpToPx(8, context).toFloat()
        resourceProvider.getTitleView()?.text = title
        resourceProvider.getDetailView()?.text = subtitle
        // The listener is replaced on each bind and reads actionDeepLink only when clicked, then
        // reports the click to eventListener, if one is set, under the name ListCardView.
        setOnClickListener {
            it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(actionDeepLink)))
            eventListener?.onClick(ListCardView::class.java.simpleName)
        }

    }

    override fun readAttributes(typedArray: TypedArray) {
        if (typedArray.hasValue(Styleable.ListCardView_title))
            // A null string keeps the current value, and each assignment triggers a rebind.
            title = typedArray.getString(Styleable.ListCardView_title) ?: title
        if (typedArray.hasValue(Styleable.ListCardView_subtitle))
            subtitle = typedArray.getString(Styleable.ListCardView_subtitle) ?: subtitle
        if (typedArray.hasValue(Styleable.ListCardView_actionDeepLink))
            actionDeepLink = typedArray.getString(Styleable.ListCardView_actionDeepLink) ?: actionDeepLink
    }


}
