/*
 * Extends RecyclerView to request pages of data as the user scrolls near the end of the list. Each
 * scroll cancels the pending check and starts a new one on the main thread. That check reads the
 * layout manager's item count and last visible position, then calls the page listener with the
 * current page number. The loading flag blocks further requests until the caller clears it.
 * noMoreItems stops requests once a request added no items, and reset clears all of this state for
 * a fresh list.
 */
package com.ellaria.mercadocarne.client.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class InfiniteRecyclerView : RecyclerView {
    /**
     * Only the latest scroll check is kept, because each onScrolled call cancels the previous one.
     */
    private var scrollJob: Job? = null
    private var onLoadPageListener: OnLoadPageListener? = null
    private var onScrollListener: OnScrollListener? = null
    private var onLoadingListener: OnLoadingListener? = null
    /**
     * Zero-based number handed to the next page request; it advances after each request.
     */
    var page = 0
        private set
    /**
     * The caller must set this back to false after a page arrives, or no further page is
     * requested. Listeners are notified on every assignment, even when the value is unchanged.
     */
    var loading = false
        set(value) {
            notifyLoading(value)
            field = value
        }
    /**
     * Item count at the moment of the last request. If a later check sees the same count, that
     * request added nothing.
     */
    private var lastRequestedCount = 0
    // True when the item count did not grow since the last page request
    var noMoreItems = false
        private set
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun notifyScroll() {
        if (onScrollListener != null) {
            onScrollListener!!.onScroll(true)
        }
    }
    /**
     * The scroll listener fires only when dy changes to a new non-zero value.
     */
    private var lastDy = 0

    private fun notifyLoading(loading: Boolean) {
        if (onLoadingListener != null) {
            onLoadingListener!!.onLoading(loading)
        }
    }

    fun reset() {
        page = 0
        loading = false
        noMoreItems = false
        lastRequestedCount = 0
    }

    fun setOnLoadingListener(onLoadingListener: ((loading: Boolean) -> Unit)?) {
        this.onLoadingListener = object : OnLoadingListener {
            override fun onLoading(loading: Boolean) {
                onLoadingListener?.invoke(loading)
            }
        }
    }

    override fun onScrolled(dx: Int, dy: Int) {
        super.onScrolled(dx, dy)
        if (dy != lastDy && dy != 0) {
            notifyScroll()
            lastDy = dy
        }
        scrollJob?.cancel()
        scrollJob = GlobalScope.launch(Dispatchers.Main) {
            val itemCount = layoutManager?.itemCount ?: 0
            // For example, a request made at 20 items that still shows 20 items sets this true and
            // stops paging.
            noMoreItems = lastRequestedCount == itemCount
            val lastVisible = when (val lm = layoutManager) {
                is LinearLayoutManager -> lm.findLastVisibleItemPosition()
                is GridLayoutManager -> lm.findLastVisibleItemPosition()
                else -> 0
            }
            // Request the next page once the list is scrolled near its end
            if (!loading && !noMoreItems && lastVisible >= itemCount - 2 && itemCount - 2 > 0) {
                loading = true
                lastRequestedCount = itemCount
                // Passes the current page number, then advances it.
                onLoadPageListener?.onLoadPage(page++)
            }
        }

    }

    fun setOnLoadPage(onLoadPage: ((page: Int) -> Unit)?) {
        onLoadPageListener = object : OnLoadPageListener {
            override fun onLoadPage(page: Int) {
                onLoadPage?.invoke(page)
            }
        }
    }

    fun setScrollListener(onScroll: ((scrolling: Boolean) -> Unit)?) {
        onScrollListener = object : OnScrollListener {
            override fun onScroll(scrolling: Boolean) {
                onScroll?.invoke(scrolling)
            }
        }
    }

    interface OnLoadPageListener {
        fun onLoadPage(page: Int)
    }

    interface OnScrollListener {
        fun onScroll(scrolling: Boolean)
    }

    interface OnLoadingListener {
        fun onLoading(loading: Boolean)
    }
}
