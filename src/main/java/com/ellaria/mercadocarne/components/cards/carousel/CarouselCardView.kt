/*
 * Card with a title, a carousel list and a "see all" action button, configured from the XML
 * attributes title, actionTitle and actionDeepLink. The button opens the deep link, if set,
 * through an ACTION_VIEW intent and plays its animation. Items the adapter reports as selected are
 * posted into a LiveData, which delivers them to the one callback set by observeItems. The card is
 * its own LifecycleOwner, started while attached to a window, so selections reach that callback
 * only while the card is attached.
 */
package com.ellaria.mercadocarne.components.cards.carousel

import app.banner3.CarouselAdapter
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.ui.carousel.CarouselViewHolder
import carousel.CarouselItem
import res.LayoutRes
import res.Styleable

class CarouselCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), ActionButton.ActionListener,
    CarouselAdapter.OnItemClickListener, LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    /**
     * postValue accepts selections from any thread and delivers them on the main thread; LiveData
     * keeps the last item, so a callback added after a selection receives it at once.
     */
    private val itemSelections = MutableLiveData<CarouselItem>()

    /**
     * First created by the title assignment in init, which runs after the layout is inflated.
     */
    private val provider by lazy {
        CarouselViewHolder(this)
    }

    var title: String = ""
        set(value) {
            field = value
            // Only the text changes; visibility is decided once in setupViews, so giving an
            // empty-titled card a title later leaves it hidden, and actionTitle behaves the same.
            provider.title.text = value
        }

    var actionTitle: String = ""
        set(value) {
            field = value
            provider.seeAllButton.buttonLabel = value
        }

    var actionDeepLink: String = ""

    var items: MutableList<CarouselItem> = ArrayList()
        set(value) {
            // The list object never changes, only its contents, so the adapter built from it sees
            // new items after notifying. Before setupViews the adapter is null and nothing is
            // notified. Passing the card's own list leaves it empty, since clear runs before
            // addAll.
            field.clear()
            field.addAll(value)
            provider.carousel.adapter?.notifyDataSetChanged()
        }

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    init {
        val a = context.theme.obtainStyledAttributes(
            attrs, Styleable.CarouselCardView,
            0, defStyleAttr
        )

        try {
            inflate(context, LayoutRes.carouselCard, this)

            // Missing attributes become empty strings, which setupViews hides.
            title = a.getString(Styleable.CarouselCardView_title) ?: ""
            actionTitle = a.getString(Styleable.CarouselCardView_actionTitle) ?: ""
            actionDeepLink = a.getString(Styleable.CarouselCardView_actionDeepLink) ?: ""

            setupViews()
        } finally {
            a.recycle()
        }
    }

    private fun setupViews() {
        provider.carousel.adapter = CarouselAdapter(items, this)
        provider.seeAllButton.observeClick(this)

        if (title.isEmpty()) {
            provider.title.visibility = View.GONE
        }

        if (actionTitle.isEmpty()) {
            provider.seeAllButton.visibility = View.GONE
        }

        elevation = 0f
    }

    override fun onAction() {
        if (actionDeepLink.isNotEmpty()) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(actionDeepLink)))
        }
        // The animation plays even when there is no deep link to open.
        provider.seeAllButton.playAnimation()
    }

    override fun onItemSelected(item: CarouselItem) {
        itemSelections.postValue(item)
    }

    fun observeItems(observer: (CarouselItem) -> Unit) {
        // Clearing first keeps one observer for this owner, so each call replaces the previous
        // callback.
        itemSelections.removeObservers(this)
        itemSelections.observe(this) { item ->
            observer(item)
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

    override fun setCardElevation(elevation: Float) {
        super.setCardElevation(elevation)

        // Only zero elevation touches padding. The root's top padding is cleared and the rest
        // kept, e.g. (16, 8, 16, 8) becomes (16, 0, 16, 8). A later non-zero elevation does not
        // restore it.
        if (elevation == 0F) {
            provider.root.setPadding(
                provider.root.paddingLeft,
                0,
                provider.root.paddingRight,
                provider.root.paddingBottom
            )
        }
    }
}
