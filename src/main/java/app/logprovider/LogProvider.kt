package app.logprovider

import com.ellaria.mercadocarne.core.models.requests.Request
import com.ellaria.mercadocarne.core.models.requests.Response

/**
 * Receives each logged request with its response, already masked by Logger.
 */
interface LogProvider {
    fun log(request: Request, response: Response)
}
