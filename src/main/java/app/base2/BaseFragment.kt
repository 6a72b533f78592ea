/*
 * Base fragment that runs one-time setup once its view exists and turns the view model's state
 * events into screen actions. A login-required state opens the login route, and a bottom-sheet
 * error opens an alert with a primary button, a support button and a support action. Resource
 * messages go to the activity contract, empty errors are ignored and every other state reaches
 * handleState at once, with no delay. At most one error alert from this fragment is kept at a
 * time.
 */
package app.base2

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import app.checkout.error.CheckoutError
import app.dialog3.DialogFactory
import app.dialog3.Dismissible
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import deeplink.DeepLinkFactory

abstract class BaseFragment<T : ViewBinding, V : BaseViewModel<S, *>, S : UiError> : BaseBindingFragment<T>() {

    /**
     * The fragment instance outlives its view, so setupOnce does not run again when the view is
     * recreated.
     */
    private var initialized = false

    /**
     * Holds the latest alert so that the next call can dismiss it before showing a new one.
     */
    private var dialog: Dismissible? = null

    // Opens the login screen; an expired session passes an error message along.
    private fun goToLogin(isExpired: Boolean, retryAction: UiAction?) {
        DeepLinkFactory.Navigator.route { "/login" }
            .withArgs {
                Bundle().apply {
                    if (isExpired) {
                        putString("error", getString(R.string.error_session_expired))
                    }
                }
            }
            .withContext { requireActivity() }
            .onResult { result ->
                onLoginResult(Intent().apply { putExtras(result) }, retryAction)
            }
            .onLoginRequired {
                onLoginCancelled()
            }
    }

    open fun onLoginResult(intent: Intent, retryAction: UiAction?) {}

    open fun onErrorDialogDismissed(errorType: CheckoutError) {}

    open fun onLoginCancelled() {}

    protected fun showErrorDialog(code: CheckoutError, title: String, message: String, action: String) {
        // Dismisses the previous alert first, so two alerts are never stacked.
        dialog?.dismiss()
        dialog = DialogFactory
            .createAlert(title, message)
            .withPrimaryButton(action) { button ->
                onErrorDialogDismissed(code)
                button.dismiss()
            }
            .withSecondaryButton("Acme Support") { button ->
                DeepLinkFactory.Navigator.route { "/profile/support" }
                    .withContext { requireActivity() }
                button.dismiss()
            }.withSupportAction {
                DialogFactory.createFragmentDialog(SupportFragment(), true)
                    .show(parentFragmentManager)
            }


            .show(parentFragmentManager)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!initialized) {
            setupOnce()
            initialized = true
        }


        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // registered again on the next onViewCreated.
        viewModel.observeState(viewLifecycleOwner, EventObserver { s ->
            when (s) {
                is UiError.LoginRequired -> {
                    goToLogin(s.isExpired, s.retryAction)
                }
                is BottomSheetError -> {
                  showErrorDialog(s.code, s.title, s.message, s.action)
                }
                is ShowResourceMessageState -> {
                    // When activityContract is null, the message is silently skipped.
                    activityContract?.showMessage(s.message)
                }
                is UiError.EmptyError -> {
                    // No-op
                }
                else -> {
                    handleState(s)
                }
            }
        })
        viewModel.restoreState { result ->
            handleResult(result)
        }
    }

    abstract fun handleState(s: S)

    abstract fun handleResult(s:Bundle)

    abstract fun setupOnce()

    abstract val viewModel: V
}
