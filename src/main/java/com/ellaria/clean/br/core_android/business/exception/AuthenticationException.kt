/*
 * Declares an unchecked exception with no message, recognised only by its type.
 */
package com.ellaria.clean.br.core_android.business.exception

class AuthenticationException : RuntimeException()
