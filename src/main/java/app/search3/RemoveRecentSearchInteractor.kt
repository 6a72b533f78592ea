/*
 * Use case that asks the key-store repository to remove one value from the recent searches under a
 * key, then emits the string result through createFlow.
 */
package app.search3

import app.data2.DataSource
import app.domain.BaseDomain
import app.search.RemoveRecentSearch
import app.storage.KeyStoreRepository

class RemoveRecentSearchInteractor(private val searchRepository: KeyStoreRepository) : BaseDomain(),
    RemoveRecentSearch {
    override suspend fun execute(key: String, value: String): DataSource<String> = createFlow {
        val result = searchRepository.removeRecentSearch(key, value)
        emitResponse(it, result)
    }

}
