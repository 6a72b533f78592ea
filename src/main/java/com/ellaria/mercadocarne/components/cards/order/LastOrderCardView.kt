/*
 * A card that shows a summary of an order from a LastOrderCardItem: a relative date, the id, an
 * item count, the total, status chips, a row for each product and a tracking timeline. Assigning
 * cardItem rebinds every section through bindView, and a null item puts the card in loading state.
 * Tapping the image or the count label shows or hides the product rows and flips the image's
 * rotation. Clicks on the action button reach onAction, which hands the order id to the
 * OrderListener. Because that listener is lateinit, setOrderListener must be called before any
 * action fires.
 */
package com.ellaria.mercadocarne.components.cards.order

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.os.Build
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import com.ellaria.mercadocarne.components.cards.base.BaseCard
import order.LastOrderCardItem
import order.LastOrderCardProductItem
import order.OrderStatus
import app.ui.views.ItemViewHolder
import provider.LazyResourceProvider
import resources.ColorIds
import resources.DrawableIds
import resources.LayoutIds
import resources.PluralIds
import resources.StringIds
import resources.StyleIds
import resources.ViewIds
import tracking.TrackingItem
import app.util.daysBetween
import app.util.hoursBetween
import app.util.minutesBetween
import app.util.monthsBetween
import app.util.weeksBetween
import app.util.DensityUtils
import java.text.DateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class LastOrderCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseCard(context, attrs, defStyle), ActionButton.ActionListener {

    interface OrderListener {
        fun onOrderSelected(orderId: String)
    }

    companion object

    /**
     * Reading this before setOrderListener throws UninitializedPropertyAccessException, and
     * onAction reads it.
     */
    private lateinit var lastOrderListener: OrderListener

    override val layoutRes: Int get() = LayoutIds.lastOrderCard
    /**
     * An empty array means the card has no custom attributes, which matches the empty
     * readAttributes.
     */
    override val styleableRes: IntArray get() = IntArray(0)

    override val resourceProvider: ItemViewHolder by lazy(LazyThreadSafetyMode.NONE) {
        LazyResourceProvider(ItemViewHolder::class.java).getResourceProvider().also { it.attachTo(this) }
    }

    var cardItem: LastOrderCardItem? = null
        set(value) {
            field = value
            bindView()
        }

    private fun setDateText(date: Date?) {
        // A null date returns early, so the previous title text stays on screen.
        date ?: return
        resourceProvider.titleText?.text = formatRelativeDate(date)
    }

    private fun setTitleText(text: String?) {
        text ?: return
        resourceProvider.subtitleText?.text = text
    }

    private fun setItems(items: List<LastOrderCardProductItem>?) {
        // The rows are cleared before the null check, so a null list leaves the footer empty
        // instead of showing stale rows.
        resourceProvider.footerLayout?.removeAllViews()
        items ?: return

        for (item in items) {
            val view = LayoutInflater.from(context).inflate(LayoutIds.lastOrderItem, null)
            view.findViewById<TextView>(ViewIds.itemQuantity)?.text = item.quantity.toString()
            view.findViewById<TextView>(ViewIds.itemName)?.text = item.name
            view.findViewById<TextView>(ViewIds.itemPrice)?.text = styleTitle(item.price)

            resourceProvider.footerLayout?.addView(view)
        }
    }

    private fun setItemCount(count: Int) {
        // The count both picks the plural form and fills the format argument.
        val itemCountText = resources.getQuantityString(PluralIds.itemCount, count, count)
        resourceProvider.labelText?.text = itemCountText
    }

    private fun setTags(online: Boolean?, status: List<OrderStatus>?, progress: String?) {
        resourceProvider.detailsLayout?.apply {
            // The whole chip row is hidden when progress is null or empty, even though the online
            // and status chips are still added to it.
            visibility = if (progress.isNullOrEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            removeAllViews()
            if (online == true) {
                // The online chip uses OTHER, so chipTint gives it the default color.
                addView(createChip(OrderStatus.OTHER, context.getString(StringIds.onlineOrder)))
            }
            // Every status chip shows the same progress text.
            status?.forEach { addView(createChip(it, progress)) }
        }
    }

    private fun setTrackingList(list: List<TrackingItem>) {
        resourceProvider.trackingView?.list = list
    }

    private fun setSubtitle(subtitle: String?) {
        subtitle ?: return
        resourceProvider.statusText?.text = styleTitle(subtitle)
    }

    private fun toggleExpanded() {
        // If the footer is visible, the image goes to 0 degrees and the footer is hidden.
        // Otherwise the image goes to 180 degrees and the footer is shown.
        val animationState =
            if (resourceProvider.footerLayout?.visibility == View.VISIBLE) 0f else 180f

        resourceProvider.imageView?.rotation = animationState
        resourceProvider.footerLayout?.visibility =
            if (resourceProvider.footerLayout?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    private fun formatRelativeDate(date: Date): String {
        val now = Date()
        with(Calendar.getInstance()) {
            timeInMillis = date.time
        }

        // A date in the future gives a negative difference, which falls into the minutes branch.
        val timeDiff = now.time - date.time
        return when {
            timeDiff < 60 * 60 * 1000 -> {
                val minutes = now.minutesBetween(date)
                resources.getQuantityString(PluralIds.minutesAgo, minutes, minutes)
            }

            // For example, 3 hours is 10,800,000 ms. That fails the 3,600,000 check and passes
            // this one (86,400,000), so the text comes from hoursAgo.
            timeDiff < 24 * 60 * 60 * 1000 -> {
                val hours = now.hoursBetween(date)
                resources.getQuantityString(PluralIds.hoursAgo, hours, hours)
            }

            timeDiff < 7 * 24 * 60 * 60 * 1000 -> {
                val days = now.daysBetween(date)
                resources.getQuantityString(PluralIds.daysAgo, days, days)
            }

            // The L suffix is needed because 28 days is 2,419,200,000 ms, which is above
            // Int.MAX_VALUE.
            timeDiff < 28L * 24 * 60 * 60 * 1000 -> {
                val weeks = now.weeksBetween(date)
                resources.getQuantityString(PluralIds.weeksAgo, weeks, weeks)
            }

            timeDiff < 336L * 24 * 60 * 60 * 1000 -> {
                val months = now.monthsBetween(date)
                resources.getQuantityString(PluralIds.monthsAgo, months, months)
            }

            else -> {
                // Anything 336 days or older is shown as a short date in the pt-BR locale.
                val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale("pt", "BR"))
                dateFormat.format(date)
            }
        }
    }

    private fun styleTitle(content: String): SpannableString {
        val builder = StringBuilder(content)
        val spannableString = SpannableString(builder.toString())

        if (content.isNotEmpty()) {
            // The first two characters are shrunk to 80% of the normal text size.
            spannableString.setSpan(
                RelativeSizeSpan(0.8f), 0, 2, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * Builds a wrap-content chip with an 8dp end margin, 8dp horizontal padding and 6dp vertical
     * padding, tinted by its status.
     */
    private fun createChip(status: OrderStatus, text: String?): TextView = TextView(context).apply {
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { marginEnd = DensityUtils.dpToPx(8, context) }

        background = ContextCompat.getDrawable(context, DrawableIds.chipBackground)
        backgroundTintList = chipTint(status)
        isAllCaps = true
        setText(text)

        val paddingVertical = DensityUtils.dpToPx(6, context)
        val paddingStart = DensityUtils.dpToPx(8, context)
        setPadding(paddingStart, paddingVertical, paddingStart, paddingVertical)

        // The single-argument setTextAppearance only exists from API 23, so older devices use the
        // overload that takes a context.
        if (Build.VERSION.SDK_INT < 23) {
            setTextAppearance(context, StyleIds.chipText)
        } else {
            setTextAppearance(StyleIds.chipText)
        }
    }

    private fun chipTint(status: OrderStatus): ColorStateList {
        // Only CANCELED gets its own color; every other status uses the default color.
        val currentStep = if (status == OrderStatus.CANCELED) {
            ColorIds.canceledStatus
        } else {
            ColorIds.defaultStatus
        }

        return ColorStateList.valueOf(ContextCompat.getColor(context, currentStep))
    }

    override fun onAction() {
        // Nothing happens when there is no item or the item has no id.
        cardItem?.id?.let(lastOrderListener::onOrderSelected)
    }

    fun setOrderListener(listener: OrderListener) {
        // Observers that this card registered on items are removed before the new listener is
        // stored.
        items.removeObservers(this)
        lastOrderListener = listener
    }

    fun clearButtonState() {
        resourceProvider.actionButton?.playAnimation()
    }

    fun disableButton() {
        resourceProvider.actionButton?.hide()
    }

    override fun readAttributes(typedArray: TypedArray) {}

    private val items = MutableLiveData<List<LastOrderCardProductItem>>()

    override fun bindView() {
        super.bindView()

        // The card stays in loading state until an item is assigned.
        setLoading(cardItem == null)
        setDateText(cardItem?.date)
        setTitleText(cardItem?.id)
        // With no products the count is 0, which still goes through the plural lookup.
        setItemCount(cardItem?.products?.size ?: 0)
        setSubtitle(cardItem?.total)
        setTags(
            cardItem?.isOnline,
            cardItem?.statuses,
            cardItem?.timeline?.firstOrNull()?.info
        )
        setItems(cardItem?.products)
        // A missing timeline passes an empty list, so the tracking view is cleared rather than
        // left with old entries.
        setTrackingList(cardItem?.timeline ?: arrayListOf())

        // The click handlers are registered again on every bind, so each rebind replaces them.
        resourceProvider.actionButton?.observeClick(this@LastOrderCardView)
        resourceProvider.imageView?.setOnClickListener {
            toggleExpanded()
        }
        resourceProvider.labelText?.setOnClickListener {
            toggleExpanded()
        }
    }

    init {
        // Base card setup runs once all properties are initialized
        initialize(context, attrs, defStyle)
    }
}
