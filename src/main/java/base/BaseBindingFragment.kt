package base

import androidx.viewbinding.ViewBinding
import app.ui.state.BaseViewModel
import app.ui.state.UiError

/**
 * Binding fragment over a then-style view model: arguments are read and the view set up before
 * onBindingCreated, and every state the view model posts reaches onStateChanged once.
 */
abstract class BaseBindingFragment<B : ViewBinding, VM : BaseViewModel<S, *>, S : UiError> :
    app.base2.BaseBindingFragment<B>() {

    abstract val viewModel: VM

    protected val binding: B
        @JvmName("requireBinding") get() = getBinding()

    open fun readArguments() {}

    open fun onInitView() {}

    abstract fun onBindingCreated(binding: B)

    abstract fun onStateChanged(state: S)

    override fun bindViews(binding: B) {
        readArguments()
        onInitView()
        onBindingCreated(binding)
        viewModel.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let(::onStateChanged)
        }
    }

    protected fun showMessage(message: String) = showError(message)
}
