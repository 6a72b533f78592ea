/*
 * ConnectException with a required message; without an explicit cause, a plain Throwable with that
 * message becomes the cause.
 */
package com.ellaria.mercadocarne.core.service.network.exceptions

import java.net.ConnectException

data class ExpiredSessionException(
    override val message: String,
    override val cause: Throwable = Throwable(message),
) : ConnectException() {
}
