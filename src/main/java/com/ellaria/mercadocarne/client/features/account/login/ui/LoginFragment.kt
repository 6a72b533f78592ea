package com.ellaria.mercadocarne.client.features.account.login.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import app.auth.AuthState
import base.BaseBindingFragment
import app.base2.BaseActivityContract
import app.binding.LoginBinding
import app.core.ext.exitFullScreen
import app.core.ext.setupInput
import loginnavigation.navigateToHome
import loginnavigation.setDontHavePasswordListener
import loginnavigation.setForgotPasswordListener
import loginnavigation.setSignInEnabled
import loginnavigation.setSignInListener
import loginnavigation.setSignUpListener
import loginnavigation.showPrivacyPolicy
import loginnavigation.showProfileIncomplete
import app.profile.state.MissingProfileFragment
import org.koin.androidx.viewmodel.ext.android.stateViewModel
import auth.AuthAction
import auth.LoginViewModel
import com.ellaria.mercadocarne.account.features.login.models.UserItem
import com.ellaria.mercadocarne.client.R
import com.ellaria.mercadocarne.components.buttons.action.ActionButton

/**
 * Pantalla de inicio de sesión.
 *
 * Responsabilidades:
 * - Validar credenciales mediante eventos hacia el ViewModel.
 * - Gestionar eventos de la UI (login, registro, recuperación de contraseña).
 * - Controlar el estado del botón de inicio de sesión según el estado recibido.
 * - Mostrar errores generales y manejar la transición al Home o a la política de privacidad.
 *
 * Principios:
 * - Lógica mínima en la UI.
 * - La validación y los estados residen en LoginViewModel.
 */
class LoginFragment : BaseBindingFragment<LoginBinding, LoginViewModel, AuthState>(), MissingProfileFragment.Listener {

    override val viewModel: LoginViewModel by stateViewModel()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = LoginBinding.inflate(inflater, container, false)

    // The screens that send the user here after a session ended pass its text as "error".
    override fun readArguments() = getArgument<String>("error")?.let { showMessage(it) } ?: Unit

    /**
     * The host activity must implement BaseActivityContract, or the cast fails; this screen stops
     * the host's loading animation.
     */
    override fun onInitView() {
        // el fragmento de login empieza sin la animación de carga
        (activity as BaseActivityContract).setLoadingAnimationVisible(false)
    }


        /**
         * Se dispara cuando el fragmento recibe su binding ya inflado.
         * Aquí se configuran listeners y se inicia toda la lógica de la pantalla.
         */
        override fun onBindingCreated(
            binding: LoginBinding
        ) {
            exitFullScreen()

            // ======================================================
            // NAVEGACIONES SECUNDARIAS
            // ======================================================

            // Crear cuenta nueva
            setSignUpListener(this, binding.abSignUp)

            // Opción de recuperación de contraseña
            setForgotPasswordListener(
                this,
                binding.abForgotPassword,
                binding.etLogin.text.toString()
            )

            // Opción cuando el usuario no posee contraseña aún
            setDontHavePasswordListener(
                this,
                binding.abDontHavePassword,
                binding.etLogin.text.toString()
            )

        // ======================================================
        // VALIDACIÓN DEL EMAIL: envía eventos al ViewModel
        // ======================================================
        setupInput(binding.etLogin, 250L) { text ->
            viewModel.dispatch(AuthAction.ValidateAction(text, binding.etPassword.text.toString()))
        }

        // ======================================================
        // VALIDACIÓN DEL PASSWORD: envía eventos al ViewModel
        // ======================================================
        setupInput(binding.etPassword, 250L) { text ->
            viewModel.dispatch(AuthAction.ValidateAction(binding.etLogin.text.toString(), text))
        }

        // ======================================================
        // BOTÓN LOGIN → dispara acción hacia el ViewModel
        // ======================================================
        setSignInListener(this, binding.abSignIn, binding.etLogin, binding.etPassword) {
            // Credentials are read when the button is pressed, not taken from the last validation
            // event, so the request always uses the fields' current text.
            val email = binding.etLogin.text.toString()
            val password = binding.etPassword.text.toString()
            viewModel.dispatch(AuthAction.LoginAction(email, password))
        }
    }

    /**
     * Maneja los cambios de estado del ViewModel en una sola función.
     */
    override fun onStateChanged(state: AuthState) {
        // Idle and Loading only toggle the sign-in button, while the other states carry a user or
        // a message and hand off to navigation or error display.
        when (state) {

            // Habilita el botón de inicio de sesión
            is AuthState.Idle -> {
                setSignInEnabled(this, binding.abSignIn, true)
            }

            // Deshabilita el botón de inicio de sesión
            is AuthState.Loading -> {
                // The button stays disabled while the request runs, so it cannot be pressed again.
                setSignInEnabled(this, binding.abSignIn, false)
            }

            // Usuario con perfil incompleto
            is AuthState.ProfileIncomplete -> {
                // The user is passed to the profile-completion flow, and its result comes back
                // through onProfileUpdated.
                showProfileIncomplete(this, state.user)
            }

            // Usuario pendiente de aceptar la política de privacidad
            is AuthState.PrivacyPolicy -> {
                showPrivacyPolicy(this, state.user)
            }

            // Inicio de sesión exitoso → navega al Home
            is AuthState.Success -> {
                navigateToHome(this, binding.abSignIn, state.user)
            }

            // Estado de error
            is AuthState.Error -> {
                showLoginError(
                    binding.abSignIn,
                    binding.etLogin,
                    binding.etPassword,
                    state.message
                )
            }
        }
    }

    /**
     * Maneja errores durante el proceso de inicio de sesión.
     *
     * Reactiva los campos de entrada y muestra el mensaje recibido
     * o, si no lo hay, uno genérico.
     */
    private fun showLoginError(
        signInButton: ActionButton,
        emailInput: EditText,
        passwordInput: EditText,
        message: String?
    ) {
        emailInput.isEnabled = true
        passwordInput.isEnabled = true
        // On error the sign-in button is hidden, not just disabled, and both inputs are re-enabled
        // so the credentials can be corrected.
        signInButton.hide()
        // A null message falls back to the generic error text.
        showMessage(message ?: getString(R.string.error_generic))
    }

    /**
     * This is the MissingProfileFragment listener callback; the same privacy-policy check as the
     * login states decides between Home and the policy screen.
     */
    override fun onProfileUpdated(
        user: UserItem
    ) {
        when {
            user.acceptedPrivacyPolicy -> navigateToHome(this, binding.abSignIn, user)
            else -> showPrivacyPolicy(this, user)
        }
    }

    /**
     * Cancelling profile completion leaves the login screen unchanged.
     */
    override fun onCancelled() = Unit

    companion object
}
