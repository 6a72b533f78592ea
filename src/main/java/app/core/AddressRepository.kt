/*
 * Declares suspending address calls: list, save (returns the stored Address), update, delete by
 * string, and suggestions for input and a device id.
 */
package app.core

import app.home.CollectionItem
import com.ellaria.easypay.features.address.model.Address

interface AddressRepository {
    suspend fun getAddresses(): List<Address>
    suspend fun saveAddress(address: Address): Address
    suspend fun updateAddress(address: Address)
    suspend fun searchSuggestions(input: String, deviceId: String): List<CollectionItem>
    suspend fun deleteAddress(address: String)
}
