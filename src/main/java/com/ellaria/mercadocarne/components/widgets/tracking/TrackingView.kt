/*
 * Wraps a RecyclerView that shows tracking items: assigning list hands it to updateAdapter, which
 * installs a new TrackingAdapter built from that list.
 */
package com.ellaria.mercadocarne.components.widgets.tracking

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.binding2.RecyclerBinding
import resources.R
import tracking.TrackingAdapter
import tracking.TrackingItem

class TrackingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
    private val binding: RecyclerBinding = RecyclerBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.TrackingView, 0, defStyleAttr
        ).recycle()
    }

    /**
     * Updates the adapter of the RecyclerView with the current list.
     *
     * If the list is not empty, it creates a [TrackingAdapter] and sets it
     * to the RecyclerView.
     */
    fun updateAdapter() {
        // An empty list leaves whatever adapter was set before, so assigning an empty list does
        // not clear the items on screen; each non-empty assignment builds a fresh adapter.
        if (list.isNotEmpty()) {
            binding.list.adapter = TrackingAdapter(list)
        }
    }
    /**
     * The initial empty list is assigned without the setter, so no adapter exists until a
     * non-empty list is set.
     */
    var list: List<TrackingItem> = listOf()
        set(value) {
            field = value
            updateAdapter()
        }

}
