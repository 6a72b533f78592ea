package network

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class JsonContentTypeInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request2: Request = chain.request()

        // Each request passing through is rebuilt with Content-Type "application/json" before it
        // proceeds.
        val request3 = request2
            .newBuilder()
            .header("Content-Type", "application/json")
            .method(request2.method, request2.body)
            .build()

        return chain
            .proceed(request3)

    }

}
