/*
 * Inflates a layout holding a support button and forwards its clicks to a caller through a
 * LiveData event tied to this view's own lifecycle. A click arrives through onAction, is posted to
 * clickEvent, and reaches observers registered by setOnButtonClickListener only while the view is
 * attached, between ON_START and ON_STOP.
 */
package com.ellaria.mercadocarne.components.widgets.support

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import resources.R
import ui.supportholder.SupportButtonHolder

class SupportView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ActionButton.ActionListener,
    LifecycleOwner {
    private val lifecycleRegistry = LifecycleRegistry(this)
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
    private val clickEvent = MutableLiveData<Unit>()
    private val resourceProviderLazy = lazy { SupportButtonHolder(this) }

    init {
        inflate(context, R.layout.view_support, this)
        // Must follow inflate: the holder is first created here, and the view registers itself as
        // the support button's ActionListener.
        resourceProviderLazy.value.supportButton.observeClick(this)
    }

    override fun onAction() {
        clickEvent.postValue(Unit)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

    /**
     * Each call adds another observer, so earlier callbacks keep firing; clicks posted while
     * detached are held and only the latest is delivered on reattach.
     */
    fun setOnButtonClickListener(callback: (View) -> Unit) {
        clickEvent.observe(this) {
            callback(resourceProviderLazy.value.supportButton)
            resourceProviderLazy.value.supportButton.playAnimation()
        }
    }
}
