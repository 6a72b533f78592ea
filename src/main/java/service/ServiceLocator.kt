package service

import app.stores2.GetStoreUseCase
import app.stores2.GetStoresNearUseCase
import app.stores2.GetStoresUseCase
import app.stores2.SearchStoreUseCase
import app.stores2.SelectStoreUseCase

interface ServiceLocator {
    /**
     * [self] holds the singleton instance.
     */
    companion object {
        /**
         * The use cases as the app's Koin provides them, unless one is assigned.
         */
        var self: ServiceLocator = KoinServiceLocator
    }

    fun recipeRepository(): SearchStoreUseCase
    fun cartRepository(): GetStoresUseCase
    fun userRepository(): GetStoreUseCase
    fun analytics(): SelectStoreUseCase
    fun settings(): GetStoresNearUseCase
}
