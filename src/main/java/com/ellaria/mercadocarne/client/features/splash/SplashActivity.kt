/*
 * Runs the launch gate: it starts the splash view model and turns each effect the view model sends
 * back into a screen change or an error alert. setupOnce picks the first dispatches from a root
 * check, and handleState maps each Effect subtype to one private handler. The two error alerts
 * share the dialog field, so only one alert is tracked at a time. Every exit path (main screen,
 * version lock, or closing the root alert) starts the next activity as needed and then finishes
 * this one.
 */
package com.ellaria.mercadocarne.client.features.splash

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import app.base2.BaseActivity
import app.binding.SplashBinding
import app.dialog3.Dismissible
import app.dialog3.DialogFactory
import app.navigation2.Dismiss
import app.navigation2.Effect
import app.navigation2.Effect.Message
import app.navigation2.Effect.Navigate
import app.navigation2.OpenVersionLock
import app.navigation2.Refresh
import app.navigation2.Retry
import app.navigation2.Screen.Finished
import app.navigation2.Screen.Idle
import app.navigation2.Screen.Loading
import app.navigation2.Screen.Open
import app.navigation2.SplashViewModel
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.main.ui.MainActivity
import com.ellaria.mercadocarne.client.features.support.ui.SupportFragment
import com.ellaria.mercadocarne.client.features.versionlock.VersionLockInfoActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import security.RootDetector

class SplashActivity : BaseActivity<SplashBinding, SplashViewModel, Effect>() {


    override val viewModel: SplashViewModel by viewModel()

    /**
     * The alert currently tracked by either error path; a new alert is only built while this is
     * null.
     */
    private var dialog: Dismissible? = null

    override fun createBinding(inflater: LayoutInflater) = SplashBinding.inflate(inflater)


    override fun bindViews(binding: SplashBinding) {
    }

    /**
     * A rooted device gets only Open; any other device gets Idle and then Loading, in that order.
     */
    override fun setupOnce() {
        if (RootDetector.isDeviceRooted()) {
            viewModel.dispatch(Open)
        } else {
            viewModel.dispatch(Idle)
            viewModel.dispatch(Loading)
        }
    }

    override fun handleResult(savedState: Bundle) {}

    /**
     * Navigate does nothing, because onIdle is empty; Retry is answered by sending Finished back
     * to the view model.
     */
    override fun handleState(state: Effect) {
        when (state) {
            is Navigate -> onIdle()
            is Message -> showRootAccessError()
            is Retry -> requestData()
            is Dismiss -> showGatewayError()
            is Refresh -> openMain()
            is OpenVersionLock -> openVersionLock(state.lockText)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    private fun showGatewayError() {
        Log.e("API Gateway", "Couldn't load tokens")
        dialog?.dismiss()
        // A new alert is built only if the field is null after the dismiss call, so a gateway
        // error arriving while an alert is tracked does not stack a second one.
        if (dialog == null) {
            // Captured by both lambdas: the retry button sets it before dismissing, so the dismiss
            // action clears the field and the next gateway error can build a fresh alert.
            var openMainWasCalled = false
            dialog = DialogFactory.createAlert(
                title = getString(R.string.error_gateway_title),
                message = getString(R.string.error_gateway_description),
            )
                .withImage(R.drawable.bg_error)
                .withPrimaryButton(
                    title = getString(R.string.btn_retry),
                    action = { dialog ->
                        openMainWasCalled = true
                        viewModel.dispatch(Idle)
                        dialog.dismiss()
                    }
                )
                // Closing the dialog without retrying leaves the app
                .withDismissAction(action = {
                    if (!openMainWasCalled) finish() else dialog = null
                })
                .withSupportAction {
                    // Opens the support screen on top of the alert, which stays tracked in the
                    // dialog field.
                    DialogFactory.createFragmentDialog(SupportFragment(), true).show(supportFragmentManager)
                }
                .show(supportFragmentManager)
        }
    }

    private fun onIdle() {

    }

    private fun requestData() {
        viewModel.dispatch(Finished)
    }

    /**
     * Passes the lock text under the key extraLockText, then finishes so Back cannot return to the
     * splash.
     */
    private fun openVersionLock(lockText: String) {
        startActivity(Intent(this@SplashActivity, VersionLockInfoActivity::class.java).apply {
            putExtra("extraLockText", lockText)
        })
        finish()
    }

    private fun openMain() {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        finish()
    }

    /**
     * Both the OK button and any other dismissal finish the activity, so nothing continues past
     * this alert.
     */
    private fun showRootAccessError() {
        dialog?.dismiss()
        if (dialog == null) {
            dialog = DialogFactory.createAlert(
                title = getString(R.string.error_gateway_title),
                message = getString(R.string.error_root_access_danied),
            )
                .withImage(R.drawable.bg_error)
                .withPrimaryButton(
                    title = getString(R.string.btn_ok),
                    action = {
                        finish()
                    }
                )
                .withDismissAction(action = { finish() })
                .show(supportFragmentManager)
        }
    }
}
