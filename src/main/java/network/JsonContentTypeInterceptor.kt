/*
 * OkHttp interceptor that sets Content-Type to application/json on each request passing through,
 * replacing any existing value while keeping method and body unchanged.
 */
package network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class JsonContentTypeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request: Request = chain.request()

        val jsonRequest = request
            .newBuilder()
            .header("Content-Type", "application/json")
            .method(request.method, request.body)
            .build()

        return chain
            .proceed(jsonRequest)

    }

}
