package app.ui.state

import app.checkout.error.CheckoutError as ErrorKind

/**
 * Every error state shown to the user. ErrorStateThenDecorator casts each case to its listener's
 * state type.
 */
abstract class UiError {

    /**
     * Error de red con código CHK000, mostrado como toast.
     */
    data class Toast(val message: String) : UiError()

    /**
     * Sesión inválida o expirada (UnauthorizedException/ExpiredSessionException).
     * Lleva contexto para re-login.
     */
    data class Login(val action: UiEvent, val isExpired: Boolean) : UiError()

    /**
     * Errores de red con otros códigos -> bottom sheet.
     */
    data class BottomSheet(
        val code: ErrorKind,
        val title: String,
        val message: String,
        val actionLabel: String
    ) : UiError()

}
