/*
 * Displays PagerCardItem entries as a horizontally paged gallery inside a card and forwards taps
 * to one callback. Construction inflates the layout and configures the pager through the lazily
 * built PagerHolder. The adapter receives the items list and this view as its click listener. Taps
 * go through a LiveData that delivers only while the view's own lifecycle is started, and window
 * attach and detach drive that lifecycle.
 */
package com.ellaria.mercadocarne.components.cards.pager

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.cardview.widget.CardView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import app.ui.gallery.ImageAdapter
import app.ui.gallery.SpacingItemDecoration
import app.pager.PagerCardItem
import ui.pager.PagerHolder
import res.LayoutRes
import res.StyleableIds
import app.util.DensityUtils

class PagerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr), ImageAdapter.OnItemClickListener, LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    private val itemLiveData = MutableLiveData<PagerCardItem>()
    private val providerLazy = lazy { PagerHolder(this) }

    /**
     * Clears and refills the existing list instead of swapping the reference, then tells the
     * adapter, which was built with this same list object, to redraw.
     */
    var items: MutableList<PagerCardItem> = mutableListOf()
        set(value) {
            field.clear()
            field.addAll(value)
            provider.getPager().adapter?.notifyDataSetChanged()
        }

    private val provider by providerLazy

    private fun initPager() {
        // The layout must be inflated before the holder looks up its views.
        inflate(context, LayoutRes.view_pager_card, this@PagerCardView)

        with(provider.getPager()) {
            val spacingSmall = DensityUtils.dpToPx(12 , context)
            val spacingLarge = DensityUtils.dpToPx(24 , context)

            adapter = ImageAdapter(items = items, listener = this@PagerCardView)

            // Keeps one page on each side laid out, so neighbours exist for the transformer to
            // shift.
            offscreenPageLimit = 1

            addItemDecoration(SpacingItemDecoration(spacing = 24))

            setPageTransformer { page, position ->
                applyPageTransform(
                    spacingSmall = spacingSmall,
                    spacingLarge = spacingLarge,
                    page = page,
                    position = position
                )
            }
        }

        setElevation(0f)
    }

    private fun applyPageTransform(
        spacingSmall: Int,
        spacingLarge: Int,
        page: View,
        position: Float
    ) {
        // Shifts each page against its position by both spacings combined: 12dp plus 24dp at
        // density 2 gives 72px, so the page at position 1 moves 72px left and the one at -1 moves
        // 72px right.
        val offset = position * -(spacingSmall + spacingLarge)
        page.translationX = offset
    }

    override fun onItemClick(item: PagerCardItem) {
        // postValue delivers on the main thread after this returns.
        itemLiveData.postValue(item)
    }

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            StyleableIds.PagerCardView,
            0,
            defStyleAttr
        )
        try {
            initPager()
        } finally {
            typedArray.recycle()
        }
    }

    override val lifecycle: Lifecycle get() {
        return lifecycleRegistry
    }

    fun observe(observer: (PagerCardItem) -> Unit) {
        // Dropping earlier observers means only the latest callback receives taps.
        itemLiveData.removeObservers(this)
        itemLiveData.observe(this) {
            observer(it)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reaching STARTED activates the observer; until the view is attached, only the most
        // recent posted item is kept.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        // Stopping before detaching deactivates the observer, so taps are not delivered off
        // screen.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }
}
