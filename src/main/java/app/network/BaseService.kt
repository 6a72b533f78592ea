/*
 * Runs a Retrofit call synchronously and turns the result into either the response body or a typed
 * exception.
 */
package app.network

import com.ellaria.clean.br.core_android.business.exception.AuthenticationException
import com.ellaria.clean.br.core_android.business.exception.HttpException
import com.ellaria.clean.br.core_android.business.exception.InternetConnectionException
import com.ellaria.mercadocarne.client.plugin.api.SwiftAPI
import okhttp3.Interceptor
import retrofit2.Call
import retrofit2.Response
import java.io.IOException

abstract class BaseService(protected val baseUrl: String) {
    abstract fun getService(interceptors: List<Interceptor> = emptyList()): SwiftAPI

    protected fun <R> executeCall(call: Call<R>): R? {
        try {
            // execute blocks the calling thread, and each Call can be executed only once.
            val response: Response<R> = call.execute()

            if (response.isSuccessful) {
                // isSuccessful covers codes 200 to 299. A null body is returned as null.
                return response.body()
            } else {
                // A 401 becomes AuthenticationException, and any other failing code becomes
                // HttpException carrying the code and message.
                if (response.code() == 401) {
                    throw AuthenticationException()
                }
                throw HttpException(response.code(), response.message())
            }
        } catch (e: IOException) {
            e.printStackTrace()
            throw InternetConnectionException()
        }
    }
}
