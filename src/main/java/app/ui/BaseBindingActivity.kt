/*
 * Template activity that fixes the setup order for view-binding screens: prepareData, inflate and
 * set the binding, initViews, then bindView, and finally observe the view model, whose events go
 * to renderState.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import app.events.EventObserver
import app.ui.state.UiError
import app.ui.state.BaseViewModel

abstract class BaseBindingActivity<B : ViewBinding, M : BaseViewModel<S, *>, S : UiError> : MessageActivity() {
    /**
     * Guards the one-time layout steps; it is false on each new instance, so a recreated activity
     * runs them again.
     */
    private var bindingReady = false
    lateinit var viewBinding: B
        private set

    abstract fun prepareData()
    abstract fun createViewModel(): M
    abstract fun inflateBinding(inflater: LayoutInflater): B
    abstract fun initViews()
    abstract fun bindView(binding: B)
    abstract fun renderState(state: S)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set up the layout only once per activity instance
        if (!bindingReady) {
            prepareData()
            viewBinding = inflateBinding(layoutInflater)
            setContentView(viewBinding.root)
            initViews()
            bindingReady = true
        }

        bindView(viewBinding)

        // Observation is tied to this activity's lifecycle.
        createViewModel().observe(this, EventObserver { renderState(it) })
    }
}
