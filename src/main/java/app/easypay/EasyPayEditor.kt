package app.easypay

import app.address3.AddressDomain
import app.cart.mapper.AddressMapper
import app.core.AddressRepository
import app.core.ext.transformData
import app.home.CollectionItem2
import app.preference.usecases.GetPreferencesUseCase
import product2.ProductDomainApi
import app.product2.ProductMapper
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

    override suspend fun loadAddresses(): List<Address> {
        return addressDomain.getAddresses()
            .transformData { addresses -> addresses.map { AddressMapper.toEasypayAddress(it) } }
    }


    override suspend fun updateAddress(address: Address) {
        // getOrThrow turns a failed update into an exception for the caller.
        addressDomain.updateAddress(AddressMapper.toAddressBodyFromAddress(address)).getOrThrow()
    }


    override suspend fun createAddress(address: Address): Address {
        return addressDomain.createAddress(AddressMapper.toAddressBodyFromAddress(address))
            .transformData { AddressMapper.toEasypayAddress(it) }
    }

    /**
     * Each collection carries its preference id and name, in the same order as the selected
     * preferences.
     */
    override suspend fun getPreferredCollections(
        searchKey: String,
        term: String,
    ): List<CollectionItem2> {

        // A failed preferences lookup and an empty preference list both yield an empty list; only
        // preferences whose value is true are fetched.
        return preferencesInteractor.execute(searchKey).getOrNull()?.ifEmpty { return emptyList() }
            ?.filter { it.value }?.let { selected ->
                selected.map { selectedPreference ->
                    GlobalScope.async(Dispatchers.IO) {
                        // One request per selected preference runs concurrently on the IO
                        // dispatcher, each taking only the first page of ten items; awaitAll fails
                        // if any request fails.
                        productsDomain.productsByOccasion(
                            occasionId = selectedPreference.id,
                            categoryId = term,
                            page = 0,
                            perPage = 10,
                        ).transformData { searchItems ->
                            CollectionItem2(
                                id = selectedPreference.id,
                                name = selectedPreference.name,
                                items = searchItems.map { ProductMapper.map(it) },
                            )
                        }
                    }
                }.awaitAll()
            } ?: emptyList()
    }


    override suspend fun removeAddress(id: String) {
        addressDomain.removeAddress(id).getOrThrow()
    }
}
