/*
 * Drives the second registration step: arguments give the register item, flow type and title, the
 * header is built from them, and each edit of the e-mail or first password is sent to
 * PasswordViewModel as a validation action. The view model answers with CheckoutState values, and
 * render maps each subtype to one UI effect: an e-mail error, enabling the next button, a tick or
 * cross on one password rule, a mismatch error, or, on Offline, moving on to the credentials
 * screen. The second password is compared only when the next button is pressed. readArguments has
 * to run before setupViews, because the header reads flowType and title.
 */
package com.ellaria.mercadocarne.client.features.account.register.step2.ui

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseBindingFragment
import app.checkout.state.Cancelled
import app.checkout.state.CheckoutState
import app.checkout.state.Closed
import app.checkout.state.Confirmed
import app.checkout.state.Declined
import app.checkout.state.Empty
import app.checkout.state.Error
import app.checkout.state.Expired
import app.checkout.state.Idle
import app.checkout.state.Loading
import app.checkout.state.Offline
import app.checkout.state.Pending
import app.checkout.state.Retry
import app.checkout.state.Success
import app.checkout.state.Timeout
import com.google.android.material.textfield.TextInputLayout
import com.ellaria.mercadocarne.client.R
import app.binding.FragmentPasswordBinding
import app.core.ext.clearError
import app.core.ext.setActionButtonListener
import app.core.ext.setupInput
import app.core.ext.showError
import account.register.password.ValidationResult as PasswordAction
import account.register.password.PasswordViewModel
import app.register.navigateToCredentials
import app.register.setDescription
import app.register.setPasswordCheckIcon
import app.register.setStepIndicator
import app.register.setTitle
import app.register.setupToolbar
import registration.AuthFlow
import registration.CredentialItem
import registration.RegisterItem
import org.koin.androidx.viewmodel.scope.emptyState as defaultBundleProvider
import app.viewmodel.getStateViewModel

/**
 * Second registration step: collects the e-mail and the password and shows
 * the result of the password rules validation.
 */
class PasswordFragment : BaseBindingFragment<FragmentPasswordBinding, PasswordViewModel, CheckoutState>() {

    /**
     * Set only by readArguments and read by submitRegistration when navigating onward.
     */
    private lateinit var registerItem: RegisterItem

    /**
     * Chooses the step indicator, title and description texts and is passed on to the next screen.
     */
    private var flowType: AuthFlow = AuthFlow.CREATE_ACCOUNT

    /**
     * Passed to setupToolbar; it stays null unless an EXTRA_TITLE argument is given.
     */
    private var title: String? = null

    /**
     * The run block calls defaultBundleProvider once, when the fragment is constructed; only the
     * getStateViewModel call waits for first access. LazyThreadSafetyMode.NONE adds no locking, so
     * that first access has to happen on a single thread.
     */
    override val viewModel: PasswordViewModel by run {
        val state = defaultBundleProvider()
        lazy(LazyThreadSafetyMode.NONE) {
            getStateViewModel(null, state, PasswordViewModel::class, null)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        group: ViewGroup?,
    ): FragmentPasswordBinding {
        return FragmentPasswordBinding.inflate(inflater, group, false)
    }

    override fun setupViews(binding: FragmentPasswordBinding) = with(binding) {

        setupToolbar(toolbar, title)
        setStepIndicator(
            textView = tvStep,
            step = 2,
            registerFlowType = flowType
        )
        setTitle(
            textView = tvTitle,
            registerFlowType = flowType
        )
        setDescription(
            textView = tvDescription,
            registerFlowType = flowType
        )

        // Each e-mail change is validated alone and then together with the first password, so the
        // view model always holds the current pair.
        setupInput(etEmail, 250) {
            viewModel.validate(PasswordAction.ValidateEmail(it))
            submitPasswords()
        }

        // Tinted once before listening, so text already present at setup shows the dark icon.
        refreshEndIconTint(etPassword1, tilPassword1)
        setupInput(etPassword1, 250) {
            viewModel.validate(PasswordAction.ValidatePassword(it))

            refreshEndIconTint(etPassword1, tilPassword1)

            submitPasswords()
        }

        refreshEndIconTint(etPassword2, tilPassword2)
        // No validation runs here; this field only matters when the next button sends
        // ValidatePasswordMatch.
        setupInput(etPassword2, 250) {
            refreshEndIconTint(etPassword2, tilPassword2)
        }

        // The result comes back through render: Pending shows the mismatch and Offline submits the
        // registration.
        setActionButtonListener(abNext) {
            viewModel.validate(
                PasswordAction.ValidatePasswordMatch(
                    etPassword1.text.toString(),
                    etPassword2.text.toString()
                )
            )
        }
    }

    override fun onSetupListeners() {
    }

    override fun render(state: CheckoutState) {
        // Each rule row gets true from one state and false from another, for example Timeout marks
        // tvRuleUppercase with true and Confirmed with false. The middle argument is always
        // tilPassword1's activated flag.
        when (state) {
            is Loading -> binding.tilEmail.clearError()
            is Idle -> binding.tilEmail.showError(getString(R.string.error_invalid_email))
            is Empty -> binding.abNext.setButtonEnabled(false)
            is Success -> binding.abNext.setButtonEnabled(true)
            is Pending -> showPasswordMismatch()
            is Timeout -> setPasswordCheckIcon(binding.tvRuleUppercase, binding.tilPassword1.isActivated, true)
            is Expired -> setPasswordCheckIcon(binding.tvRuleLowercase, binding.tilPassword1.isActivated, true)
            is Confirmed -> setPasswordCheckIcon(binding.tvRuleUppercase, binding.tilPassword1.isActivated, false)
            is Cancelled -> setPasswordCheckIcon(binding.tvRuleLowercase, binding.tilPassword1.isActivated, false)
            is Offline -> submitRegistration()
            is Declined -> setPasswordCheckIcon(binding.tvRuleNumber, binding.tilPassword1.isActivated, true)
            is Closed -> setPasswordCheckIcon(binding.tvRuleNumber, binding.tilPassword1.isActivated, false)
            is Retry -> setPasswordCheckIcon(binding.tvRuleLength, binding.tilPassword1.isActivated, true)
            is Error -> setPasswordCheckIcon(binding.tvRuleLength, binding.tilPassword1.isActivated, false)
        }
    }

    override fun readArguments() {
        try {
            // A missing argument makes the null cast throw, and the activity goes back instead.
            registerItem = arguments?.getParcelable<RegisterItem>(EXTRA_REGISTER) as RegisterItem
        } catch (e: Throwable) {
            activity?.onBackPressed()
        }

        // The stored name is mapped through valueOf, which throws for a name that is not an
        // AuthFlow constant. An absent argument keeps CREATE_ACCOUNT.
        flowType = getArgument<String>(EXTRA_FLOW_TYPE)?.let {
            AuthFlow.valueOf(it)
        } ?: AuthFlow.CREATE_ACCOUNT

        // Without EXTRA_TITLE, the title it already holds is kept.
        title = getArgument<String>(EXTRA_TITLE) ?: title
    }

    private fun showPasswordMismatch() = with(binding) {
        abNext.hide()

        // An empty string is passed, so the second field shows no message of its own. The text is
        // shown through showPasswordError.
        tilPassword2.showError("")
        showPasswordError(getString(R.string.error_invalid_password_match))
    }

    private fun submitRegistration() = with(binding) {
        abNext.playAnimation()

        tilPassword2.clearError()

        // The e-mail and first password are read from the fields at this moment and passed on
        // together with registerItem from the arguments.
        navigateToCredentials(
            flowType,
            registerItem,
            CredentialItem(
                etEmail.text.toString(),
                etPassword1.text.toString()
            )
        )
    }

    // Dark end icon while the field has text, light one while it is empty
    private fun refreshEndIconTint(
        textView: TextView,
        layout: TextInputLayout,
    ) {

        // valueOf makes one colour for every view state, so the tint depends only on whether the
        // text is empty.
        layout.setEndIconTintList(ColorStateList.valueOf(
            if (textView.text.isNotEmpty()) {

                ContextCompat.getColor(
                    layout.context,
                    R.color.main_dark_grey
                )

            } else {

                ContextCompat.getColor(
                    layout.context,
                    R.color.main_light_grey
                )
            }
        ))
    }

    // Sends the current e-mail and password to the view model for validation
    private fun FragmentPasswordBinding.submitPasswords() {
        // The second password is not part of this action.
        viewModel.validate(
            PasswordAction.ValidateCredentials(
                etEmail.text.toString(),
                etPassword1.text.toString(),
            )
        )
    }

    /**
     * These are the argument keys. Callers must store the register item as a Parcelable and the
     * flow type as the name of an AuthFlow constant.
     */
    companion object {
        const val EXTRA_REGISTER = "EXTRA_REGISTER"
        const val EXTRA_FLOW_TYPE = "EXTRA_FLOW_TYPE"
        const val EXTRA_TITLE = "EXTRA_TITLE"
    }
}
