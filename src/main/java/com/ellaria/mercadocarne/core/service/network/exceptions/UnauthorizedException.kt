/*
 * HttpRetryException fixed at status 401; when no cause is given, a Throwable with the same
 * message fills it.
 */
package com.ellaria.mercadocarne.core.service.network.exceptions

import java.net.HttpRetryException

data class UnauthorizedException(
    override val message: String,
    override val cause: Throwable = Throwable(message),
) : HttpRetryException(message, 401) {
}
