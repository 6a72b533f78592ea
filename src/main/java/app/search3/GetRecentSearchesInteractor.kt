/*
 * Use case that reads the recent searches stored under a key from the key-store repository and
 * emits that list through the flow built by createFlow.
 */
package app.search3

import app.data2.DataSource
import app.domain.BaseDomain
import app.search.GetRecentSearches
import app.storage.KeyStoreRepository

class GetRecentSearchesInteractor(private val searchRepository: KeyStoreRepository) : BaseDomain(),
    GetRecentSearches {
    override suspend fun execute(key: String): DataSource<List<String>> = createFlow {
        val result = searchRepository.recentSearches(key)
        emitResponse(it, result)
    }
}
