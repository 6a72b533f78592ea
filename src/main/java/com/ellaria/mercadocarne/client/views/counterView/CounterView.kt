package com.ellaria.mercadocarne.client.views.counterView

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import styles.Styleables
import app.viewmodel2.injectViewModel
import app.viewmodel2.ViewModelInjectionListener
import com.ellaria.mercadocarne.client.R
import counter.CounterAction
import counter.CounterState
import counter.CounterViewModel

/**
 * Number stepper whose value lives in CounterViewModel. The buttons and the text field dispatch
 * actions, and the field is rewritten only when a Data state comes back.
 */
class CounterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr), LifecycleOwner,
    ViewModelInjectionListener<CounterState> {

    private val lifecycleRegistry = LifecycleRegistry(this)

    private var shownCount: Int? = null

    private val presenter: CounterViewModel? =
        injectViewModel(CounterViewModel::class.java)

    var count: Int
        get() {
            val number = findViewById<EditText>(R.id.cvNumberView)?.text
            // Reads the shown text, not a stored value. Empty or missing text gives 0, and any
            // other text that is no number gives the last count received.
            return if (number.isNullOrEmpty()) 0 else findViewById<EditText>(R.id.cvNumberView)?.text.toString().toIntOrNull() ?: shownCount ?: 0
        }
        set(value) {
            // Setting does not touch the field. The text changes only once the view model answers
            // with a new Data state.
            presenter?.dispatch(CounterAction.Edit(value))
        }


    init {
        // Children must be inflated before setupViews, because it finds them by id.
        inflate(context, R.layout.view_counter, this)
        val ta = context.theme.obtainStyledAttributes(
            attrs,
            Styleables.CounterView,
            0,
            defStyleAttr
        )
        try {
            setupViews(count = ta.getInt(1, 1))
        } finally {
            ta.recycle()
        }

        // Seeds the view model with the value just written to the field.
        presenter?.dispatch(CounterAction.Edit(count = count))


    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    interface CounterListener{
        fun onCountChanged(count: Int)
    }

    private fun setupViews(count: Int) {

        findViewById<EditText>(R.id.cvNumberView)?.let { itemCounter ->

            itemCounter.setText(count.toString())
            itemCounter.setOnEditorActionListener { v, _, _ ->
                // The field's number as the count getter reads it; the view model's answer
                // rewrites the field when it reads another.
                presenter?.dispatch(CounterAction.Edit(count = this.count))
                v.clearFocus()
                hideKeyboard()
                // Returning true consumes the editor action after the value is dispatched.
                true
            }

        }

        findViewById<Button>(R.id.cvDownView)?.let { btDown ->
            btDown.setOnClickListener {
                presenter?.dispatch(CounterAction.Decrement)
            }
        }
        findViewById<Button>(R.id.cvUpView)?.let { btUp ->
            btUp.setOnClickListener {
                presenter?.dispatch(CounterAction.Increment)
            }
        }
    }


    override fun onViewModelChanged(state: CounterState) {
        when (state) {
            is CounterState.Data -> updateCount(count = state.count)
            else -> {}
        }
    }

    private fun updateCount(count: Int) {
        // Example: typing 5 and pressing the action key dispatches Edit(5). When Data(5) returns,
        // it differs from the last count received, so the listener is called. The field is set
        // whenever it reads another number, as after an edit the view model refused.
        findViewById<EditText>(R.id.cvNumberView)?.let {
            if (it.text.toString() != count.toString()) it.setText(count.toString())
        }
        if (shownCount != count) {
            shownCount = count
            listener?.onCountChanged(count)
        }
    }


    private var listener: CounterListener? = null


    fun setListener(listener: (Int) -> Unit) {
        this.listener = CounterListenerAdapter(listener)
    }





    override val lifecycle: Lifecycle get() = lifecycleRegistry
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onDetachedFromWindow() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        super.onDetachedFromWindow()
    }

}
