package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import app.events.EventObserver
import com.ellaria.mercadocarne.client.R
import deeplink.DeepLinkFactory
import app.ui.state.BaseViewModel
import app.ui.state.MessageView
import app.ui.state.UiError

/**
 * Fragment base for the then-style view models: reads its arguments, inflates its binding, sets
 * up the views and hands every state the view model posts to render. The screens name the state
 * hook render, renderState or onStateChanged; each one reaches the next.
 */
abstract class BaseBindingFragment<B : ViewBinding, VM : BaseViewModel<S, *>, S : UiError> : Fragment() {

    private var _binding: B? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    val binding: B get() = _binding!!

    open val viewModel: VM get() = provideViewModel()

    // The category page hands its view model over by this name.
    open fun provideViewModel(): VM = throw NotImplementedError("viewModel or provideViewModel")

    // The category page's first request, once its states are observed.
    open fun loadInitialData() {}

    open fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): B = createBinding(inflater, container)

    // The login screen's names for the same hooks.
    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B =
        throw NotImplementedError("inflateBinding or createBinding")

    open fun onInitView() {}

    open fun onBindingCreated(binding: B) {}

    protected fun showMessage(message: String) {
        (activity as? MessageView)?.showMessage(message)
    }

    open fun readArguments() {}

    // The Pix screen's names for loading shown and hidden, and for one-off events.
    open fun onStartLoading() {}

    open fun onStopLoading() {}

    open fun handleAction(intent: android.content.Intent, action: app.ui.state.UiEvent) {}

    // An argument by key, or null when the screen was opened without it.
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    protected fun <T> getArgument(key: String): T? = arguments?.get(key) as T?

    // The same, under the code step's names: argument throws when the key is missing.
    protected fun <T> argument(key: String): T = getArgument<T>(key)!!
    protected fun <T> optionalArgument(key: String): T? = getArgument(key)
    // ResultFragment's name for argument.
    protected fun <T> readArgument(key: String): T = argument(key)

    // The company screen's names: bindViews sets up the views, onEnter and onExit follow the
    // screen coming to and leaving the front.
    open fun bindViews(binding: B) {}

    open fun onEnter() {}

    open fun onExit() {}

    // The search results screen's hooks: setupBinding sets up the views, setSearchQuery shows the
    // query searched and submits it, which sends the search to the screen, and the last two follow
    // a search being cleared or launched again.
    open fun setupBinding(binding: B) {}

    open fun setSearchQuery() {}

    open fun onClearResults() {}

    open fun onSearchLaunched(intent: android.content.Intent, action: app.ui.state.UiEvent) {}

    open fun setupViews(binding: B) {
        setupBinding(binding)
        setSearchQuery()
        onInitView()
        onBindingCreated(binding)
        bindViews(binding)
        bindContent(binding)
        setupView(binding)
        initView(binding)
    }

    // The ready meals screens' names: views set up, first load, a login cancelled or done, the
    // state hook, the view gone, and their arguments.
    open fun setupView(binding: B) {}

    open fun initView(binding: B) {}

    open fun loadProducts() = onLoad()

    open fun onLoad() = onRetry()

    open fun onRetry() {}

    open fun hidePendingButtons() = cancelPendingPurchases()

    open fun cancelPendingPurchases() = cancelPendingButtons()

    open fun cancelPendingButtons() {}

    open fun handleIntentEvent(intent: android.content.Intent, action: app.ui.state.UiEvent) = onIntentAction(intent, action)

    open fun onIntentAction(intent: android.content.Intent, action: app.ui.state.UiEvent) = onPendingActionResult(intent, action)

    open fun onPendingActionResult(intent: android.content.Intent, action: app.ui.state.UiEvent) {}

    open fun onBindState(state: S) {}

    open fun onViewDestroyed() {}

    protected fun getExtra(key: String): Any? = getArgument(key)

    protected fun <T> getRequiredExtra(key: String): T = argument(key)

    // The code step's name for the same hook, and its request sent once when the screen opens.
    open fun bindContent(binding: B) {}

    open fun resendCode() {}

    override fun onResume() {
        super.onResume()
        onEnter()
    }

    override fun onPause() {
        onExit()
        super.onPause()
    }

    open fun onSetupListeners() {}

    open fun observeEvents() {}

    // The order detail loads its order through onCancelRequested, here and after a login's result.
    open fun loadData() = onSelectionCleared().also { onCancelRequested() }

    // The checkout's names: its selections start afresh once the views are set up.
    open fun onSelectionCleared() = loadProducts()

    open fun initObservers() {}

    open fun render(state: S) = renderState(state)

    open fun renderState(state: S) = onStateChanged(state)

    open fun onStateChanged(state: S) = handleState(state)

    open fun handleState(state: S) = onBindState(state)

    // The order detail screen's hooks: a login cancelled, going back, and a login's result for an
    // action.
    open fun onCancelRequested() {}

    open fun navigateBack() {}

    open fun onActionResult(intent: android.content.Intent, action: app.ui.state.UiEvent) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        if (savedInstanceState == null) resendCode()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateBinding(inflater, container).also { _binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(binding)
        onSetupListeners()
        observeEvents()
        loadData()
        viewModel.observe(viewLifecycleOwner, EventObserver { onUiState(it) })
        loadInitialData()
    }

    // A network failure reaches the screen again through its own error state; an ended session
    // opens the login, with the session-expired text when the session ran out.
    private fun onUiState(state: S) = when (val error: UiError = state) {
        is UiError.Login -> DeepLinkFactory.instance.create { "/login" }.extras {
            Bundle().apply { if (error.isExpired) putString("error", getString(R.string.error_session_expired)) }
        }.navigate { context }.let { }
        is UiError.Toast, is UiError.BottomSheet -> Unit
        else -> render(state)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
        _binding = null
    }

    /** The argument saved under key, or null when there is none. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    protected fun <T> restoreValue(key: String): T? = arguments?.get(key) as T?

    // After a login the screen asked for: the result with the action to retry, or the cancel.
    open fun onLoginResult(intent: android.content.Intent, action: app.ui.state.UiEvent) = handleIntentEvent(intent, action)

    open fun onLoginCancelled() = hidePendingButtons()

    fun handleResult(intent: android.content.Intent, action: app.ui.state.UiEvent) = onLoginResult(intent, action)

    fun handleCancel() = onLoginCancelled()

    /** Called with the error's type when its dialog is closed through its button. */
    open fun onError(type: app.checkout.error.CheckoutError) {}

    protected fun showErrorDialog(title: String, description: String, label: String, type: app.checkout.error.CheckoutError) {
        app.dialog3.DialogFactory.createAlert(title, description)
            .withPrimaryButton(label) { onError(type); it.dismiss() }
            .show(parentFragmentManager)
    }

    /** Shows the message in a snackbar over the screen. */
    @JvmName("showSnackbarError") // the code step has its own showError(String?)
    protected fun showError(message: String) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_LONG).show() }
    }

    // The password step's name for the same snackbar.
    protected fun showPasswordError(message: String) = showError(message)
}
