/*
 * Declares an unchecked exception built from an integer code and a message.
 */
package com.ellaria.clean.br.core_android.business.exception

class HttpException(code: Int, message: String) : RuntimeException(message)
