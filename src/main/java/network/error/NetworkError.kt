/*
 * Error value that carries a numeric status, an ErrorCode and optional user-facing texts.
 * internalError builds a fixed fallback with status 500 and a Portuguese message, title and action
 * label.
 */
package network.error

import com.ellaria.mercadocarne.core.service.network.exceptions.ErrorCode

data class NetworkError(
    val status: Int,
    val code: ErrorCode = ErrorCode.CHK000,
    val message: String? = null,
    val title: String? = null,
    val action: String? = null
) {
    companion object {
        fun internalError() = NetworkError(
            status = 500,
            code = ErrorCode.CHK000,
            message = "Desculpe, ocorreu uma falha inesperada. Estamos trabalhando para resolver. Por favor, tente mais tarde.",
            title = "Ops... Algo deu errado!",
            action = "Ok, entendi!"
        )
    }
}
