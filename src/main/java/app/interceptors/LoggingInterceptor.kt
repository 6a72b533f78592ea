/*
 * Hands copies of HTTP exchanges to Logger according to Logger.level: ERROR logs only responses
 * outside 200..299, ALL logs every exchange, and any other level logs nothing. intercept always
 * returns the response unchanged.
 */
package app.interceptors

import com.ellaria.mercadocarne.core.models.requests.LoggerLevel
import com.ellaria.mercadocarne.core.models.requests.Request
import com.ellaria.mercadocarne.core.models.requests.Response
import app.logging.Logger
import okhttp3.Interceptor
import okio.Buffer
import okhttp3.Request as HttpRequest
import okhttp3.Response as HttpResponse

object LoggingInterceptor : Interceptor {
    private fun logRequestAndResponse(httpRequest: HttpRequest, httpResponse: HttpResponse) {
        // The request body is written into a separate buffer so logging doesn't consume it; a
        // request without a body is logged as an empty string.
        val requestBuffer = Buffer().apply { httpRequest.body?.writeTo(this) }
        val request = Request(
            uri = httpResponse.request.url.toUri().toString(),
            // The Authorization header carries credentials and is masked before logging
            headers = httpResponse.request.headers.toMap().mapValues { (name, value) ->
                if (name.equals("Authorization", ignoreCase = true)) "***" else value
            },
            body = requestBuffer.readUtf8()
        )
        // peekBody copies at most 2048 bytes, so longer response bodies are logged cut short while
        // the caller still reads the full body.
        val response = Response(
            uri = httpResponse.request.url.toUri().toString(),
            headers = httpResponse.headers.toMap(),
            status = httpResponse.code,
            message = httpResponse.message,
            body = httpResponse.peekBody(byteCount = 2048).string()
        )
        Logger.log(request = request, response = response)
    }

    private fun logIfNeeded(httpRequest: HttpRequest, httpResponse: HttpResponse) {
        if (!httpResponse.isSuccessful) logRequestAndResponse(httpRequest, httpResponse)
    }

    override fun intercept(chain: Interceptor.Chain): HttpResponse {
        val httpRequest = chain.request()
        val httpResponse = chain.proceed(httpRequest)
        when (Logger.level) {
            LoggerLevel.ERROR -> logIfNeeded(httpRequest, httpResponse)
            LoggerLevel.ALL -> logRequestAndResponse(httpRequest, httpResponse)
            else -> Unit
        }
        return httpResponse
    }
}
