/*
 * One shared IOException whose fixed message reports that there is no internet connection.
 */
package com.ellaria.mercadocarne.core.service.network.exceptions

import java.io.IOException

object ConnectivityException : IOException("Sem conexão com a internet")
