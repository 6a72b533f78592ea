package com.ellaria.mercadocarne.client.features.account.forgot.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseBindingFragment
import app.binding.ForgotPasswordBinding
import app.forgot.toolbar.applyToolbar
import app.core.ext.clearError
import app.core.ext.setActionButtonListener
import app.core.ext.setupInput
import app.core.ext.showError
import app.state3.Outcome
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import com.ellaria.mercadocarne.client.R
import feature.forgotpassword.ForgotPasswordAction
import feature.forgotpassword.ForgotPasswordViewModel
import loginnavigation.openPasswordFlow
import registration.AuthFlow

/**
 * Pantalla de recuperación de contraseña.
 *
 * Flujo:
 * - Envía el correo introducido al ViewModel al pulsar el botón y al cambiar el texto.
 * - Observa el ViewModel basado en Outcome:
 *      • Idle → limpiar errores y habilitar el botón
 *      • Done → mostrar error en el correo y deshabilitar el botón
 *
 * No gestiona lógica de negocio: delega la validación y estado al ViewModel.
 */
class ForgotPasswordFragment : BaseBindingFragment<ForgotPasswordBinding, ForgotPasswordViewModel, Outcome>() {

    /** Email recibido desde argumentos, usado para precargar el campo. */
    private var email: String? = null

    /** Set by "Enviar": once the e-mail checks out, the code and new-password steps follow. */
    private var sendCode = false

    override val viewModel: ForgotPasswordViewModel by stateViewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ForgotPasswordBinding.inflate(inflater, container, false)

    override fun onInitView() = Unit

    // ------------------------------------------------------------------------
    // Configuración de la UI
    // ------------------------------------------------------------------------

    override fun onBindingCreated(binding: ForgotPasswordBinding) {

        // Toolbar
        applyToolbar(binding.toolbar)

        // Botón de envío
        setActionButtonListener(binding.abSubmit) {
            // The field is read at click time, so a prefilled email is validated even if the user
            // never types.
            sendCode = true
            viewModel.dispatch(ForgotPasswordAction.ValidateEmail(binding.etLogin.text.toString()))
        }

        // Campo de email con precarga
        binding.etLogin.setText(email)
        // Every text change is also dispatched, so the error and the button state follow what is
        // typed.
        setupInput(binding.etLogin, 250L) { text ->
            viewModel.dispatch(ForgotPasswordAction.ValidateEmail(text))
        }
    }

    // ------------------------------------------------------------------------
    // Manejo del estado del ViewModel
    // ------------------------------------------------------------------------

    override fun onStateChanged(
        state: Outcome
    ) {
        // Done here means the email failed validation, so it shows the error and disables submit;
        // only Idle clears the error and re-enables the button.
        when (state) {
            is Outcome.Idle -> clearEmailError().also { if (sendCode) startPasswordReset() }
            is Outcome.Done -> showEmailError().also { sendCode = false }
        }
    }

    /**
     * Muestra error en campo email y desactiva botón principal.
     */
    private fun showEmailError(){
        binding.tilEmail.showError(getString(R.string.error_invalid_email))
        // The button stays disabled until a later Idle state arrives.
        binding.abSubmit.setButtonEnabled(false)
    }

    /**
     * The e-mail checked out after "Enviar": the password flow sends it a code and sets the new password.
     */
    private fun startPasswordReset() {
        sendCode = false
        openPasswordFlow(this, binding.etLogin.text.toString(), AuthFlow.FORGOT_PASSWORD)
    }

    /**
     * Limpia estados de error y rehabilita el botón.
     */
    private fun clearEmailError(){
        binding.tilEmail.clearError()
        binding.abSubmit.setButtonEnabled(true)
    }

    // ------------------------------------------------------------------------
    // Argumentos
    // ------------------------------------------------------------------------

    override fun readArguments() {
        // This is null when no email was passed; setText(null) then leaves the field empty.
        email = getArgument(EXTRA_EMAIL)
    }

    // ------------------------------------------------------------------------
    // Companion / extras
    // ------------------------------------------------------------------------

    companion object {

        /** Clave usada para pasar el correo electrónico como argumento. */
        internal const val EXTRA_EMAIL = "EXTRA_EMAIL"
    }
}
