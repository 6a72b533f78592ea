/*
 * Adapts the address and product domains to the AddressRepository contract. Address calls convert
 * the payment module's Address to a domain request body and map the domain's replies back.
 * Suggestion search reads preferences for a key, then queries products once per enabled preference
 * and collects the results as collection items. The class holds only its three injected
 * collaborators, so its methods need no call order.
 */
package app.easypay

import app.address3.AddressDomain
import app.cart.mapper.toAddressBodyFromAddress
import app.cart.mapper.toEasypayAddress
import app.core.AddressRepository
import app.core.ext.transformData
import app.home.CollectionItem
import app.preference.usecases.GetPreferencesUseCase
import product2.ProductDomainApi
import app.cart.mapper.toProductModel
import com.ellaria.easypay.features.address.model.Address
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class EasyPayEditor(
    private val addressDomain: AddressDomain,
    private val productsDomain: ProductDomainApi,
    private val preferencesInteractor: GetPreferencesUseCase,
) : AddressRepository {

    override suspend fun getAddresses(): List<Address> {
        return addressDomain.getAddresses()
            .transformData { addresses -> addresses.map { it.toEasypayAddress() } }
    }


    /**
     * The domain's result is discarded; getOrThrow is there only to surface a failure as an
     * exception.
     */
    override suspend fun updateAddress(address: Address) {
        addressDomain.updateAddress(address.toAddressBodyFromAddress()).getOrThrow()
    }


    override suspend fun saveAddress(address: Address): Address {
        return addressDomain.createAddress(address.toAddressBodyFromAddress())
            .transformData { it.toEasypayAddress() }
    }

    override suspend fun searchSuggestions(
        searchKey: String,
        term: String,
    ): List<CollectionItem> {

        // A failed preference lookup gives null and so an empty list, and an empty preference list
        // returns at once through the non-local return in ifEmpty. Only preferences whose value is
        // true get a request: with three preferences of which two are true, two requests run and
        // two items come back, in the same order as the preferences.
        return preferencesInteractor.execute(searchKey).getOrNull()?.ifEmpty { return emptyList() }
            ?.filter { it.value }?.let { selected ->
                selected.map { selectedPreference ->
                    GlobalScope.async(Dispatchers.IO) {
                        // One request per selected preference runs concurrently on the IO
                        // dispatcher, each taking only the first page of ten items; awaitAll fails
                        // if any request fails.
                        // The domain reads its first argument as the occasion and its second as
                        // the zip code (as the repository passes them on), whatever their names.
                        productsDomain.productsByOccasion(
                            occasion = term,
                            country = selectedPreference.id,
                            page = 0,
                            pageSize = 10,
                        ).transformData { searchItems ->
                            CollectionItem(
                                id = selectedPreference.id,
                                title = selectedPreference.name,
                                products = searchItems.map { toProductModel(it) },
                            )
                        }
                    }
                }.awaitAll()
            } ?: emptyList()
    }


    /**
     * As in updateAddress, a failure throws and nothing is returned.
     */
    override suspend fun deleteAddress(id: String) {
        addressDomain.removeAddress(id).getOrThrow()
    }
}
