/*
 * Declares an unchecked exception with no message or cause, identified by type alone.
 */
package com.ellaria.clean.br.core_android.business.exception

class InternetConnectionException : RuntimeException()
