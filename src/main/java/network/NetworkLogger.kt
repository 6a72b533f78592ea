/*
 * Declares one callback that receives a request together with its response.
 */
package network

import com.ellaria.mercadocarne.core.models.requests.Request
import com.ellaria.mercadocarne.core.models.requests.Response

interface NetworkLogger {
    fun log(request: Request, response: Response)
}
