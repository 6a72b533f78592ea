/*
 * Fills and wires a TokenFragment's token-screen views, picking titles and visibility from the
 * AuthFlow. The resend countdown reschedules itself every second through countDownTick until it
 * reaches zero, then calls onComplete.
 */
package app.login.ui

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.base2.BaseActivityContract
import com.ellaria.mercadocarne.account.views.tokenView.TokenView
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.client.features.account.register.step3.ui.TokenFragment
import registration.AuthFlow

    fun TokenFragment.startCountDown(textView: TextView, timer: Int, onComplete: () -> Unit) {
        textView.visibility = View.VISIBLE
        textView.text = resources.getQuantityString(R.plurals.label_resend_token_countdown, timer, timer)

        // With timer 3 the label shows 3, 2, 1, 0 a second apart and onComplete runs right after 0
        // is shown; zero or less completes at once.
        if (timer > 0) {
            textView.postDelayed({ countDownTick(textView, timer, onComplete) }, 1000)
        } else {
            onComplete()
        }
    }

    // Continues the countdown only while the fragment is still in the required state
    private fun TokenFragment.countDownTick(textView: TextView, timer: Int, onComplete: () -> Unit) {
        // Without this check, a tick that is still pending would read resources after the fragment
        // is detached.
        if (isAdded) startCountDown(textView, timer - 1, onComplete)
    }

    fun TokenFragment.applyToolbarTitle(toolbar: Toolbar, registerFlowType: AuthFlow) {
        toolbar.title = when (registerFlowType) {
            AuthFlow.REGISTER_PASSWORD,
            AuthFlow.FORGOT_PASSWORD -> getString(R.string.label_register_password)
            else                       -> getString(R.string.label_create_account)
        }
        // setupToolbar is reached only when the host activity implements BaseActivityContract;
        // otherwise only the title is set.
        if (activity is BaseActivityContract) (activity as BaseActivityContract).setupToolbar(toolbar, true)
    }

    fun TokenFragment.showValidationMessage(textView: TextView, email: String) {
        textView.text = SpannableStringBuilder("${getString(R.string.label_register_validation)} $email").apply {
            // The span starts at the first occurrence of email and runs to the end; an empty email
            // gives index 0, which bolds the whole text.
            setSpan(StyleSpan(Typeface.BOLD), indexOf(email), length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun TokenFragment.showStepIndicator(textView: TextView, step: Int, registerFlowType: AuthFlow) {
        textView.visibility = when {
            registerFlowType == AuthFlow.CREATE_ACCOUNT -> View.VISIBLE
            else                                        -> View.GONE
        }
        // The step and the fixed total 3 fill the format, and the text is set even when the view
        // is hidden.
        textView.text = getString(R.string.step_x_of_y, step, 3)
    }

    fun TokenFragment.bindTokenListener(
        tokenView: TokenView,
        onTyping: () -> Unit,
        onDone: (String) -> Unit,
    ) {
        tokenView.setListener(object : TokenView.TokenListener {
            override fun onTokenChanged() = onTyping()
            override fun onTokenEntered(token: String) = onDone(token)
        })
    }
