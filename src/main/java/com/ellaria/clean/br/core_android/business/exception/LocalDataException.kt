/*
 * Declares a message-less unchecked exception, told apart from the others only by type.
 */
package com.ellaria.clean.br.core_android.business.exception

class LocalDataException : RuntimeException()
