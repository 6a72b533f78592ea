/*
 * Implements SearchDomain by switching to BaseDomain's dispatcher with withContext and delegating
 * to KeyStoreRepository: recentSearches goes to recentSearches, and search goes to recentSearch.
 */
package search.domain

import app.data2.DataBox
import app.domain.BaseDomain
import app.storage.KeyStoreRepository
import kotlinx.coroutines.withContext

class SearchDomainImpl(private val searchRepository: KeyStoreRepository) : BaseDomain(), SearchDomain {

    override suspend fun recentSearches(key: String): DataBox<List<String>> = withContext(dispatcher()) {
        searchRepository.recentSearches(key)
    }

    override suspend fun search(key: String, query: String, limit: Int): DataBox<String> = withContext(dispatcher()) {
        searchRepository.recentSearch(key, query, limit)
    }
}
