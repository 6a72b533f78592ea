/*
 * Fetches address details by zipcode through CheckoutApi and turns each Retrofit outcome into an
 * Either.
 */
package app.checkout.address

import app.model2.Command
import app.model2.Command.Default
import com.ellaria.easypay.features.cart.enpoint.CheckoutApi
import com.ellaria.easypay.features.cart.model.AddressInfo
import either.Either
import either.Either.Left
import either.Either.Right
import retrofit2.Call

class CheckoutAddressRepository(
    private val checkoutApi: CheckoutApi,
) : AddressRepository {

    /**
     * Runs the call synchronously on the calling thread. A 2xx response without a body yields
     * default, and any other status, such as 404, becomes Default(404).
     */
    private fun <T> Call<T>.safeCall(default: T): Either<Command, T> = try {
        val response = execute()
        if (response.isSuccessful) Right(response.body() ?: default)
        else Left(Default(response.code()))
    } catch (throwable: Throwable) {
        // Any thrown error, such as a network failure, maps to Default(-1).
        Left(Default(-1))
    }

    /**
     * The default is an AddressInfo with all seven fields null.
     */
    override suspend fun getAddressInfo(zipcode: String) =
        checkoutApi.getAddressInfo(zipcode).safeCall(AddressInfo(null, null, null, null, null, null, null))
}
