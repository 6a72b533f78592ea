/*
 * Base for cards that inflate one layout twice: once as the real content, and once inside a
 * LoadingFrameLayout where text and image children get a placeholder color and see-through
 * content, so the placeholder has the content's shape. Subclasses supply the layout, attributes
 * and view provider, and must call initialize from their own init. After that, bindView and
 * setLoading swap which copy is the card's only child. The card is also a LifecycleOwner, started
 * while attached to a window, and it reports to an optional listener whenever its window becomes
 * visible.
 */
package com.ellaria.mercadocarne.components.cards.base

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import loading.LoadingFrameLayout
import provider.ViewProvider
import res.ColorIds

abstract class BaseCard(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    CardView(context, attrs, defStyleAttr), LifecycleOwner {

    private val lifecycleRegistry: LifecycleRegistry by lazy { LifecycleRegistry(this) }
    /**
     * Set only by inflateLayout; calling bindView or setLoading before initialize throws, because
     * detachChildViews reads both copies.
     */
    private lateinit var view: View
    private lateinit var loadingView: View

    /**
     * Protected so subclasses can report clicks through onClick; this class itself only calls
     * onShown.
     */
    protected var eventListener: CardEventListener? = null

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    abstract val layoutRes: Int

    abstract val styleableRes: IntArray

    /**
     * Child class should return a resource provider.
     * */
    internal abstract val resourceProvider: ViewProvider

    abstract fun readAttributes(typedArray: TypedArray)

    /**
     * The card's own children go first, then any other parent still holding either copy is
     * cleared, since addView throws for a child that already has a parent.
     */
    private fun detachChildViews() {
        removeAllViews()
        (view.parent as? ViewGroup)?.removeAllViews()
        (loadingView.parent as? ViewGroup)?.removeAllViews()
    }

    private fun inflateLayout() {
        // With a null root the inflated layout root is returned unattached.
        view = FrameLayout.inflate(context, layoutRes, null)
        loadingView = LoadingFrameLayout(context).run {
            // Passing the loading frame as root attaches the second copy inside it.
            FrameLayout.inflate(context, layoutRes, this)

            tintChildren(this, ColorIds.loadingPlaceholder)

            this
        }
    }

    /**
     * Walks the tree depth-first. Groups are recursed into, text views get the color as background
     * with transparent text, and image views get the color with a transparent tint. Any other view
     * is left as is. In edit mode nothing is tinted at any depth.
     */
    private fun tintChildren(group: ViewGroup, backgroundColor: Int) {
        if (group.isInEditMode) return

        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)

            if (child is ViewGroup) {

                tintChildren(child, backgroundColor)
            } else if (child is TextView) {

                child.setBackgroundColor(
                    ContextCompat.getColor(group.context, backgroundColor)
                )
                child.setTextColor(
                    ContextCompat.getColor(
                        group.context,
                        android.R.color.transparent
                    )
                )
            } else if (child is ImageView) {
                child.setBackgroundColor(
                    ContextCompat.getColor(group.context, backgroundColor)
                )
                child.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(group.context, android.R.color.transparent)
                )
            }
        }
    }

    private fun setupLoading(loading: Boolean) {
        // In the layout editor the content copy added by bindView stays in place.
        if (isInEditMode) return

        detachChildViews()

        addView(
            if (loading)
                loadingView
            else
                view,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    protected fun setLoading(loading: Boolean) {
        setupLoading(loading)
    }

    protected fun initialize(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        val a = context.theme.obtainStyledAttributes(
            attrs,
            styleableRes,
            0, defStyleAttr
        )
        try {
            // Inflation comes first because bindView adds the inflated view; the typed array is
            // recycled even if readAttributes or bindView throws.
            inflateLayout()
            readAttributes(a)
            bindView()
        } finally {
            a.recycle()
        }
    }

    /**
     * Subclasses call this first and then adjust their views; each call re-adds the content copy
     * and reattaches the provider.
     */
    open fun bindView() {
        detachChildViews()

        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        resourceProvider.attachTo(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Observers using this card as owner are active only between window attach and detach.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == VISIBLE) {
            // Sends the concrete subclass's simple name, e.g. "AddressCard", and fires again on
            // every return to visible.
            eventListener?.onShown(this::class.java.simpleName)
        }
    }

    fun setOnEventListener(listener: CardEventListener) {
        eventListener = listener
    }

    interface CardEventListener {

        fun onShown(cardName: String)

        fun onClick(cardName: String)
    }
}
