/*
 * Turns transport failures and error payloads in JSON bodies into typed exceptions. intercept lets
 * the chain run, then parseResponse reads the whole body once and either throws a NetworkException
 * or returns a copy of the response with the same text, because the original body can't be read
 * twice. Any IOException, including the NetworkException thrown by parseResponse, ends in
 * mapIoException, which picks the exception callers receive.
 */
package app.interceptors

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ellaria.mercadocarne.core.service.network.exceptions.ConnectivityException
import com.ellaria.mercadocarne.core.service.network.exceptions.ErrorCode
import com.ellaria.mercadocarne.core.service.network.exceptions.ExpiredSessionException
import com.ellaria.mercadocarne.core.service.network.exceptions.NetworkException
import com.ellaria.mercadocarne.core.service.network.exceptions.UnauthorizedException
import network.error.NetworkError
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ErrorResponseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return try {
            val response = chain.proceed(chain.request())
            parseResponse(response)
        } catch (e: IOException) {
            throw mapIoException(e)
        }
    }

    private fun parseResponse(response: Response): Response {
        return try {
            val bodyContent = response.body?.string()
            val jsonElement = JsonParser.parseString(bodyContent)

            if (jsonElement is JsonObject && hasErrorPayload(jsonElement)) {
                val exception = buildNetworkException(jsonElement, response)
                // The payload's status decides, not the HTTP code: an HTTP 200 whose body is
                // {"status":"404","code":…,"message":"Not found"} throws, while a payload whose
                // status is 2xx passes through as a normal response.
                if (exception.code !in 200..299) {
                    // A payload status of 500 is replaced by the generic internal error from
                    // NetworkError.internalError(), so the server's message and title are dropped.
                    throw if (exception.code == 500) createUnknownNetworkException() else exception
                }
            }

            withJsonBody(response, bodyContent)
        } catch (e: NetworkException) {
            throw e
        } catch (e: Throwable) {
            throw createUnknownNetworkException()
        }
    }

    /**
     * The HTTP code and reason phrase are only fallbacks, used when status, or both message and
     * error, are null or empty; message wins over error when both are set.
     */
    private fun buildNetworkException(jsonObject: JsonObject, response: Response): NetworkException {
        val statusCode = response.code
        val responseMessage = response.message
        var errorCode = statusCode
        var errorMessage = responseMessage

        if (jsonObject.has("status") && !jsonObject["status"].isJsonNull && jsonObject["status"].asString.isNotEmpty()) {
            errorCode = jsonObject["status"].asInt
        }
        if (jsonObject.has("message") && !jsonObject["message"].isJsonNull && jsonObject["message"].asString.isNotEmpty()) {
            errorMessage = jsonObject["message"].asString
        } else if (jsonObject.has("error") && !jsonObject["error"].isJsonNull && jsonObject["error"].asString.isNotEmpty()) {
            errorMessage = jsonObject["error"].asString
        }

        // A null or unknown code falls back to ErrorCode.CHK000 instead of failing the whole
        // response.
        val customErrorCode = try {
            ErrorCode.valueOf(jsonObject["code"].asString)
        } catch (e: Exception) {
            ErrorCode.CHK000
        }

        val networkError = NetworkError(
            status = errorCode,
            code = customErrorCode,
            message = errorMessage,
            title = if (jsonObject.has("title") && !jsonObject["title"].isJsonNull) jsonObject["title"].asString else "",
            action = if (jsonObject.has("cta") && !jsonObject["cta"].isJsonNull) jsonObject["cta"].asString else ""
        )

        return NetworkException(
            details = networkError,
            code = errorCode,
            message = errorMessage,
            cause = IOException(errorMessage)
        )
    }

    private fun createUnknownNetworkException(): NetworkException {
        val unknownError = NetworkError.internalError()
        return NetworkException(
            details = unknownError,
            code = 500,
            message = unknownError.message.orEmpty(),
            cause = IOException(unknownError.message)
        )
    }

    /**
     * Only key presence is checked here: status, code and at least one of message or error.
     */
    private fun hasErrorPayload(jsonObject: JsonObject): Boolean {
        return jsonObject.has("status") &&
            jsonObject.has("code") &&
            (jsonObject.has("message") || jsonObject.has("error"))
    }

    /**
     * The rebuilt body always gets the application/json media type, whatever the server sent.
     */
    private fun withJsonBody(response: Response, bodyContent: String?): Response {
        return response.newBuilder()
            .body(bodyContent?.toResponseBody("application/json".toMediaTypeOrNull()))
            .build()
    }

    /**
     * UnknownHostException and SocketTimeoutException become ConnectivityException; the three
     * typed exceptions are rethrown as they are so callers can tell them apart, and every other
     * IOException is wrapped by NetworkException.from.
     */
    private fun mapIoException(exception: IOException): IOException {
        return when (exception) {
            is UnknownHostException,
            is SocketTimeoutException -> ConnectivityException

            is UnauthorizedException,
            is ExpiredSessionException,
            is NetworkException -> exception

            else -> NetworkException.from(exception)
        }
    }
}
