/*
 * Declares an unchecked exception whose message defaults to an empty string.
 */
package com.ellaria.clean.br.core_android.business.exception

class GuardException (message: String = "") : RuntimeException(message)
