/*
 * One shared IOException whose fixed message reports an invalid API token.
 */
package com.ellaria.mercadocarne.core.service.network.exceptions

import java.io.IOException

object GatewayException : IOException("Invalid API Token")
