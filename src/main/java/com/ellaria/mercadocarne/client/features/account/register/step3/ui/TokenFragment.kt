/*
 * Runs the third registration step, where the user types the verification code sent to their email
 * and submits it to create an account or set a password. readArguments supplies the register data
 * and flow type. bindContent then uses them to set the toolbar, step indicator, description and
 * submit label. Typing a code disables the submit button until the token view reports a finished
 * code, which is kept in tokenCode. Button presses dispatch AuthAction values to the view model,
 * and render turns each ViewState into countdown, resend, navigation or error UI.
 */
package com.ellaria.mercadocarne.client.features.account.register.step3.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import base.BaseBindingFragment
import com.ellaria.mercadocarne.client.R
import app.binding.VerificationBinding
import app.core.ext.setActionButtonListener
import app.login.ui.applyToolbarTitle
import app.login.ui.bindTokenListener
import app.login.ui.navigateToLogin
import app.login.ui.showStepIndicator
import app.login.ui.showValidationMessage
import app.login.ui.startCountDown
import ui2.hideKeyboard
import mapping.toItem
import mapping.withToken
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import registration.AuthFlow
import registration.RegisterItem
import app.state2.CountdownState
import app.state2.ErrorState
import app.state2.IdleState
import app.state2.LoadingState
import app.state2.ViewState
import app.register.token.AuthAction
import app.register.token.TokenViewModel

class TokenFragment : BaseBindingFragment<VerificationBinding, TokenViewModel, ViewState>() {

    override val viewModel: TokenViewModel by stateViewModel()

    /**
     * Set in readArguments; bindContent and every dispatch read it, so it must hold a value before
     * any of them run.
     */
    private lateinit var registerItem: RegisterItem

    /**
     * Defaults to CREATE_ACCOUNT when no flow argument is given; it chooses the toolbar title, the
     * step indicator, the button label and which action the submit button dispatches.
     */
    private var flowType: AuthFlow = AuthFlow.CREATE_ACCOUNT

    /**
     * Holds the last code the token view reported as done; each new typing disables submit until a
     * full code arrives again.
     */
    private var tokenCode: String = ""


    override fun bindContent(binding: VerificationBinding) {

        applyToolbarTitle(binding.toolbar, flowType)

        showStepIndicator(
            binding.tvStep,
            step = 3,
            registerFlowType = flowType
        )

        showValidationMessage(
            binding.tvDescription,
            registerItem.email
        )

        setActionButtonListener(binding.abResend) {
            resendCode()
        }

        // Create-account flows go through submitRegistration; both password flows send
        // UpdatePassword with the register data and the code.
        setActionButtonListener(binding.abCreate) {

            when (flowType) {

                AuthFlow.CREATE_ACCOUNT -> {
                    submitRegistration()
                }

                AuthFlow.REGISTER_PASSWORD,
                AuthFlow.FORGOT_PASSWORD -> {
                    sendPasswordCreation()
                }
            }
        }

        bindTokenListener(
            tokenView = binding.tokenCode,
            onTyping = {
                binding.abCreate.setButtonEnabled(false)
            },
            onDone = {

                tokenCode = it

                binding.abCreate.setButtonEnabled(true)

                activity?.hideKeyboard()
            }
        )

        // REGISTER_PASSWORD and FORGOT_PASSWORD share the create-password label, and any other
        // flow gets the create-account label.
        val buttonText = when (flowType) {
            AuthFlow.REGISTER_PASSWORD,
            AuthFlow.FORGOT_PASSWORD -> getString(R.string.btn_create_password)
            else -> getString(R.string.btn_create_account)
        }

        binding.abCreate.setButtonLabel(buttonText)
    }

    override fun render(state: ViewState) {

        // CountdownState locks resend for 60 seconds, IdleState calls showResendEnabled,
        // LoadingState moves to login, and ErrorState shows the message.
        when (state) {

            is CountdownState -> startResendCountdown()

            is IdleState -> showResendEnabled()

            is LoadingState -> navigateNext()

            is ErrorState -> showError(state.message)
        }
    }


    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VerificationBinding {
        return VerificationBinding.inflate(inflater, container, false)
    }


    override fun readArguments() {

        // Without the register data this screen cannot work, so leave it
        try {
            registerItem = argument(REGISTER_KEY)
        } catch (e: Throwable) {
            activity?.onBackPressed()
        }

        // The flow is stored as an enum name and turned back by valueOf, which throws
        // IllegalArgumentException for a name not in AuthFlow; a missing argument falls back to
        // CREATE_ACCOUNT.
        flowType = optionalArgument<String>(FLOW_TYPE_KEY)
            ?.let(AuthFlow::valueOf)
            ?: AuthFlow.CREATE_ACCOUNT
    }


    private fun submitRegistration() {

        when (flowType) {

            AuthFlow.REGISTER_PASSWORD -> {

                viewModel.dispatch(
                    AuthAction.UpdatePassword(
                        registerItem.toItem(),
                        tokenCode
                    )
                )
            }

            else -> {

                // Attaches the entered code to the register data with withToken before sending it.
                viewModel.dispatch(
                    AuthAction.CreateAccount(
                        registerItem.withToken(tokenCode)
                    )
                )
            }
        }
    }

    private fun showError(message: String?) {

        // A null message falls back to the generic error string.
        showMessage(message ?: getString(R.string.error_generic))

        binding.tokenCode.setHasError(true)

        binding.abCreate.hide()
    }

    private fun navigateNext() {
        navigateToLogin()
    }

    private fun showResendEnabled() {
        binding.abResend.hide()

        binding.abResend.setButtonEnabled(true)
    }

    private fun startResendCountdown() {
        binding.abResend.playAnimation()

        binding.abResend.setButtonEnabled(false)

        // When the 60-second countdown shown in tvResend ends, that text is hidden and resend can
        // be pressed again.
        startCountDown(
            textView = binding.tvResend, timer = 60,
            onComplete = {

                binding.tvResend.visibility = View.GONE
                binding.abResend.setButtonEnabled(true)
            }
        )
    }


    private fun sendPasswordCreation() {

        viewModel.dispatch(
            AuthAction.UpdatePassword(
                registerItem.toItem(),
                tokenCode
            )
        )
    }


    override fun resendCode() {

        // Asks for a new code for the same email that the description shows.
        viewModel.dispatch(
            AuthAction.SendToken(
                registerItem.email
            )
        )
    }


    companion object {

        /**
         * Argument keys read in readArguments; the flow type is passed as the enum constant's name
         * string.
         */
        private const val REGISTER_KEY = "EXTRA_REGISTER"
        private const val FLOW_TYPE_KEY = "EXTRA_FLOW_TYPE"

    }
}
