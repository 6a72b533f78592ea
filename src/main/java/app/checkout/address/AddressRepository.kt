/*
 * Looks up address details for a zipcode, returning either a failure Command or the AddressInfo.
 */
package app.checkout.address

import app.model2.Command
import com.ellaria.easypay.features.cart.model.AddressInfo
import either.Either

interface AddressRepository {
    suspend fun getAddressInfo(zipcode: String): Either<Command, AddressInfo>
}
