/*
 * Lets the user apply or remove a voucher code, switching between an apply button and a remove
 * button with the code shown beside it. Setting code, construction and setEnabled all run
 * updateButtons, which picks the visible controls and wires button clicks to two LiveData events.
 * setListener observes those events with the view as lifecycle owner, so callbacks reach the
 * Listener only while the view is attached to a window.
 */
package com.ellaria.mercadocarne.components.widgets.voucher

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.ellaria.mercadocarne.components.buttons.action.ActionButton
import app.binding2.ActionButtonsBinding
import resources.R

class VoucherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner {
    private val registry by lazy { LifecycleRegistry(this) }
    override val lifecycle: Lifecycle
        get() = registry

    interface Listener {
        fun onRemove(
            code: String?
        )

        fun onApply(
        )
    }

    private val applyEvent = MutableLiveData<Unit>()
    private val removeEvent = MutableLiveData<Unit>()
    private val binding: ActionButtonsBinding = ActionButtonsBinding.inflate(
        LayoutInflater.from(context), this
    )
    var code: String? = null
        set(value) {
            field = value
            updateButtons()
        }
    /**
     * Removing this owner's observers first means only the latest listener receives events;
     * onRemove reads code when the event is delivered, not when the click happened.
     */
    fun setListener(listener: Listener) {
        applyEvent.removeObservers(this)
        removeEvent.removeObservers(this)
        applyEvent.observe(this) { listener.onApply() }
        removeEvent.observe(this) { listener.onRemove(code) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

    init {
        val style = context.theme.obtainStyledAttributes(
            attrs, R.styleable.VoucherView, 0, defStyleAttr
        )
        try {
            applyAttributes(style)
            updateButtons()
            this.isClickable = true
            this.isFocusable = true
        } finally {
            style.recycle()
        }
    }

    private fun updateButtons() {
        // Null and empty are treated alike: no code shows only the apply button, while any other
        // value shows the remove button and the code text.
        if (code.isNullOrEmpty()) {
            binding.primaryButton.visibility = VISIBLE
            binding.secondaryButton.visibility = GONE
            binding.message.visibility = GONE
        } else {
            binding.primaryButton.visibility = GONE
            binding.secondaryButton.visibility = VISIBLE
            binding.message.visibility = VISIBLE
            binding.message.text = code
        }
        // Both animations play and both buttons are rebound on every call, including the one that
        // is hidden.
        binding.primaryButton.playAnimation()
        binding.secondaryButton.playAnimation()
        // The secondary button posts removeEvent and the primary posts applyEvent; postValue hands
        // delivery to the main thread, and several posts made before it runs collapse into one.
        bindAction(binding.secondaryButton) { removeEvent.postValue(Unit) }
        bindAction(binding.primaryButton) { applyEvent.postValue(Unit) }    }

    private fun applyAttributes(style: TypedArray) {
        if (style.hasValue(R.styleable.VoucherView_code)) {
            code = style.getString(R.styleable.VoucherView_code)
        }
    }


    private fun bindAction(button: ActionButton, action: () -> Unit) {
        button.observeClick(object : ActionButton.ActionListener {
            override fun onAction() {
                action()
            }
        })
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        updateButtons()
    }
}
