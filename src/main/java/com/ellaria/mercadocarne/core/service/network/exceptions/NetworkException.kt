/*
 * IOException carrying a NetworkError, a numeric code, a message and the original cause; code is
 * open so subclasses may override it.
 */
package com.ellaria.mercadocarne.core.service.network.exceptions

import network.error.NetworkError
import java.io.IOException
import retrofit2.HttpException

open class NetworkException(
    val details: NetworkError,
    open val code: Int,
    override val message: String,
    override val cause: Throwable
) : IOException() {
    companion object {
        // Turns any throwable into a NetworkException, keeping the HTTP status code when there is one.
        fun from(e: Throwable): NetworkException {
            // A NetworkException is returned unchanged, so nothing is wrapped twice; a 404
            // HttpException yields code 404 and NetworkError(404); any other throwable gets 500
            // and internalError, and an empty message if localizedMessage is null.
            return when (e) {
                is NetworkException -> e
                is HttpException -> NetworkException(
                    NetworkError(e.code()),
                    e.code(),
                    e.message(),
                    e
                )
                else -> NetworkException(
                    NetworkError.internalError(),
                    500,
                    e.localizedMessage.orEmpty(),
                    e
                )
            }
        }
    }
}
